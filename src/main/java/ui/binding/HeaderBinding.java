/*
 * Shows a CardHeader's title resource, image resource and name on a header card. Bit 0 marks a new
 * header from setViewModel and bit 1 marks creation or invalidateAll. executeBindings takes and
 * clears both under the lock and, if either was set, reads all three fields and writes the title,
 * icon and description together. Nothing is observed, so edits to the header's fields appear only
 * after setViewModel or invalidateAll.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import image.ImageBindingAdapters;
import model.CardHeader;

public final class HeaderBinding extends HeaderBaseBinding {

    /**
     * The untagged header image and practice button ids map to slots 4 and 5; slot 5 becomes the
     * base class's button.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(com.brivilio.salsapractice.R.id.headerImage, 4);
        viewIdMap.put(com.brivilio.salsapractice.R.id.practice_btn, 5);
    }

    public long dirtyFlags = -1L;
    public final TextView descriptionView;

    public HeaderBinding(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private HeaderBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[3], (ImageView) bindings[1],
                (Button) bindings[5]);
        ImageView headerImage = (ImageView) bindings[4];
        titleView.setTag(null);
        iconView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        descriptionView = (TextView) bindings[2];
        descriptionView.setTag(null);
        root.setTag(com.brivilio.salsapractice.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 makes the first pass write the views even with no header set, leaving an empty
            // title, image resource 0 and no description.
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
        CardHeader viewModel = this.viewModel;
        long changed = dirtyFlags & 0b11L;
        Integer titleRes = null;
        String description = null;
        int label = 0;
        int imageRes;

        // A null header takes the else path: titleRes stays null so label is 0, and the views get
        // "", image 0 and a null description.
        if (changed != 0L) {
            if (viewModel != null) {
                // read viewModel.titleRes
                titleRes = viewModel.titleRes;
                // read viewModel.imageRes
                imageRes = viewModel.imageRes;
                // read viewModel.name
                description = viewModel.name;
            } else {
                description = null;
                imageRes = 0;
            }
            // Unboxing only when non-null keeps a missing title resource from throwing; label then
            // stays 0.
            if (titleRes != null) {
                label = titleRes;
            }
        } else {
            imageRes = 0;
        }
        if (changed != 0L) {
            TextView view = titleView;
            // A title resource id of 0 means no title
            view.setText(label != 0 ? view.getResources().getString(label) : "");
            ImageBindingAdapters.setImageResource(iconView, imageRes);
            // The name goes straight to setText, so a null name clears the description.
            descriptionView.setText(description);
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
    public final void setViewModel(CardHeader ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0b1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b10L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id goes to setViewModel, so a value that is not a CardHeader fails the
        // cast.
        setViewModel((CardHeader) variable);
        return true;
    }
}
