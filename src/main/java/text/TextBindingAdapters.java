package text;

import androidx.databinding.adapters.TextViewBindingAdapter;

/** The text binding adapters of databinding-adapters, under the name the bindings call. */
public class TextBindingAdapters extends TextViewBindingAdapter {
}
