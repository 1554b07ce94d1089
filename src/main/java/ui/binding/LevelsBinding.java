/*
 * Inflates fragment_levels and wraps it in a ViewDataBinding that observes nothing and binds no
 * variables. Every binding hook below does nothing, so the object only gives access to the
 * inflated views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/** The binding of fragment_levels: a list that holds one card per level, and nothing bound. */
public final class LevelsBinding extends ViewDataBinding {
    public final LinearLayout combinationWrapper;

    private LevelsBinding(View root, Object[] bindings) {
        // There is no binding component and there are zero observed fields, which fits
        // onFieldChange never reporting a change.
        super((Object) null, root, 0);
        ((View) bindings[0]).setTag(null);
        combinationWrapper = (LinearLayout) bindings[1];
        combinationWrapper.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding find this object from
        // the view.
        root.setTag(com.brivilio.salsapractice.R.id.dataBinding, this);
    }

    public static LevelsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.brivilio.salsapractice.R.layout.fragment_levels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // mapBindings collects the tagged views of the tree into two slots: the root in slot 0 and
        // the list in slot 1, which the constructor reads. Passing attachToParent true with a null
        // parent throws at addView.
        return new LevelsBinding(root, mapBindings(null, root, 2, null, null));
    }

    @Override
    protected final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    public final void invalidateAll() {
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
