/*
 * Holds the icon and label views and the ProfileViewModel shown with them; setViewModel is left to
 * the subclass.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import profile.ProfileViewModel;

public abstract class PracticeBaseBinding extends ViewDataBinding {
    public static final int NONE;
    public ProfileViewModel viewModel;
    public final ImageView iconView;
    public final TextView labelView;

    static {
        NONE = 0;
    }

    public PracticeBaseBinding(Object bindingComponent, View root, ImageView iconView, TextView labelView) {
        // Reserves three observed-field slots, which the subclass uses for registration ids 0 to
        // 2.
        super(bindingComponent, root, 3);
        this.iconView = iconView;
        this.labelView = labelView;
    }

    public abstract void setViewModel(ProfileViewModel viewModel);
}
