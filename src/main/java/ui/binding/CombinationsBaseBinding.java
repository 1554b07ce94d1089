package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import model.CombinationItem;

public abstract class CombinationsBaseBinding extends ViewDataBinding {
    public static final int NONE;
    public CombinationItem combination;
    public final FlexboxLayout tagLayout;

    static {
        NONE = 0;
    }

    public CombinationsBaseBinding(Object bindingComponent, View root, FlexboxLayout tagLayout) {
        // No observed fields, so subclasses register nothing and their X returns false.
        super(bindingComponent, root, 0);
        this.tagLayout = tagLayout;
    }
}
