/*
 * A data binding for the glossary layout that binds no variables. It only exposes the
 * RecyclerView, never has pending bindings, and accepts no variable.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The binding of fragment_glossary: the list of terms, and nothing bound. */
public final class FragmentGlossaryBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    private FragmentGlossaryBinding(View root, Object[] bindings) {
        // Registers no local observable fields, which matches the empty onFieldChange.
        super((Object) null, root, 0);
        ((View) bindings[0]).setTag(null);
        recyclerView = (RecyclerView) bindings[1];
        recyclerView.setTag(null);
        // Tagging the root lets ViewDataBinding look this binding up again from the view.
        root.setTag(com.brivilio.salsapractice.R.id.dataBinding, this);
    }

    public static FragmentGlossaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. With
        // attachToParent true, the parent must be non-null because addView is then called on it.
        View root = inflater.inflate(com.brivilio.salsapractice.R.layout.fragment_glossary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // mapBindings collects 2 views: the root at index 0 and the list at index 1.
        return new FragmentGlossaryBinding(root, mapBindings(null, root, 2, null, null));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
