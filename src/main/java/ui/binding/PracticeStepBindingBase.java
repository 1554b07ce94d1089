/*
 * Holds the three views of fragment_practice and a PracticeViewModel field, and leaves
 * setViewModel to the subclass. inflate always returns a CurrentStepBinding typed as this base
 * class.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodel.PracticeViewModel;

/** The binding of fragment_practice; CurrentStepBinding implements it. */
public abstract class PracticeStepBindingBase extends ViewDataBinding {
    public PracticeViewModel viewModel;
    public final TextView titleView;
    public final TextView currentStepView;
    public final Button startButton;

    public PracticeStepBindingBase(Object bindingComponent, View root, TextView titleView, TextView currentStepView, Button startButton) {
        // 5 observed fields. CurrentStepBinding registers ids 0 to 4 against it.
        super(bindingComponent, root, 5);
        // These views are fixed for the life of the binding. Only viewModel can be reassigned.
        this.titleView = titleView;
        this.currentStepView = currentStepView;
        this.startButton = startButton;
    }

    public abstract void setViewModel(PracticeViewModel viewModel);

    public static PracticeStepBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching happens by hand below. A null
        // parent therefore works only with attachToParent false.
        View root = inflater.inflate(com.brivilio.salsapractice.R.layout.fragment_practice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CurrentStepBinding(null, root);
    }
}
