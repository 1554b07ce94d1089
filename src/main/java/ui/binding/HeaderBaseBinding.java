/*
 * Holds the title, icon and practice button views and the CardHeader they show, and inflates a
 * layout into a HeaderBinding, adding its root to the parent when asked. setViewModel is left to
 * the subclass, which records the change and schedules a rebind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import model.CardHeader;

public abstract class HeaderBaseBinding extends ViewDataBinding {
    public static final int NONE;
    public CardHeader viewModel;
    public final TextView titleView;
    public final ImageView iconView;
    public final Button practiceButton;

    static {
        NONE = 0;
    }

    public HeaderBaseBinding(Object bindingComponent, View root, TextView titleView, ImageView iconView, Button button) {
        // A count of 0 means no observed fields, so subclasses register no LiveData.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.iconView = iconView;
        this.practiceButton = button;
    }

    public abstract void setViewModel(CardHeader viewModel);

    public static HeaderBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.brivilio.salsapractice.R.layout.combination, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new HeaderBinding(null, root);
    }
}
