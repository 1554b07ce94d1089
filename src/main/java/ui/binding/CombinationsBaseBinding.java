/*
 * Holds the flexbox view and the combination item for a card layout, and inflates that layout into
 * a CombinationsBinding, optionally adding the root to the parent. The subclass keeps the item and
 * the views in step.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
        // No observed fields, so subclasses register nothing and their onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.tagLayout = tagLayout;
    }

    /**
     * The layout is inflated detached and then added by hand, so when attachToParent is true the
     * parent must be non-null.
     */
    public static CombinationsBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.brivilio.salsapractice.R.layout.level_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CombinationsBinding(null, root);
    }
}
