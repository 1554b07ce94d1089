/*
 * Binds a CombinationItem's subtitle to a text view on a card. A long of dirty bits records what
 * changed: bit 0 when the item is set, bit 1 on creation or invalidateAll. executeBindings takes
 * and clears those bits under the lock, then writes the subtitle if either bit was set. No
 * LiveData is observed, so the view refreshes only when setVariable or invalidateAll runs.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import model.CombinationItem;
import text.TextBindingAdapters;

public final class CombinationsBinding extends CombinationsBaseBinding {

    /**
     * Maps the wrapper view's id to slot 2 of the bindings array, which becomes the flexbox passed
     * to the base class.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(com.brivilio.salsapractice.R.id.combinations_wrapper, 2);
    }

    public long dirtyFlags = -1L;
    public final TextView subtitleView;

    public CombinationsBinding(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private CombinationsBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FlexboxLayout) bindings[2]);
        ((CardView) bindings[0]).setTag(null);
        subtitleView = (TextView) bindings[1];
        subtitleView.setTag(null);
        root.setTag(com.brivilio.salsapractice.R.id.dataBinding, this);
        // Bit 1 makes the first pass write the subtitle view even though no item is set yet.
        synchronized (this) {
            dirtyFlags = 0b10L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String subtitle = null;
        CombinationItem item = combination;
        long changed = dirtyFlags & 0b11L;

        // A null item still clears the text: changed is nonzero but subtitle stays null, so
        // setText receives null.
        if (changed != 0L && item != null) {
            // read item.subtitle
            subtitle = item.subtitle;
        }
        if (changed != 0L) {
            TextBindingAdapters.setText(subtitleView, subtitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted; a value that is not a CombinationItem fails the cast with
        // ClassCastException.
        this.combination = (CombinationItem) variable;
        synchronized (this) {
            dirtyFlags |= 0b1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b10L;
        }
        requestRebind();
    }
}
