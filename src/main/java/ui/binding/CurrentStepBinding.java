/*
 * Binds a practice view model to a card that shows the card title, the current step's label and
 * icon, the next step's label, and a start/stop button. Five LiveData sources are observed under
 * registration ids 0 to 4. When one emits, onFieldChange sets the dirty bit of the same number;
 * setViewModel sets bit 5, and creation or invalidateAll sets bit 6. executeBindings snapshots and
 * clears the bits, re-reads and re-registers only the groups whose mask hits a set bit, and
 * updates just the views those groups feed. A click on the button goes through the ClickHandler to
 * the view model's toggle.
 */
package ui.binding;

import android.content.res.ColorStateList;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import callback.ClickHandler;
import image.ImageBindingAdapters;
import model.CardHeader;
import model.StepSummary;
import viewmodel.PracticeViewModel;
import text.TextBindingAdapters;
import timer.TimerState;

public final class CurrentStepBinding extends PracticeStepBindingBase implements ClickHandler.Listener {

    /**
     * Maps the untagged card, wrapper, label and next-step view ids to binding slots 6 to 9;
     * mapBindings fills the slots by these indices.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(com.brivilio.salsapractice.R.id.current_step_card, 6);
        viewIdMap.put(com.brivilio.salsapractice.R.id.current_step_wrapper, 7);
        viewIdMap.put(com.brivilio.salsapractice.R.id.current_step_label, 8);
        viewIdMap.put(com.brivilio.salsapractice.R.id.next_step_card, 9);
    }

    public long dirtyFlags = -1L;
    public final ImageView stepIcon;
    public final TextView stepNumber;
    public final ClickHandler clickHandler;

    public CurrentStepBinding(
            DataBindingComponent bindingComponent, View root) {
        // Ten slots: slot 0 is the root, 1 to 5 are the tagged views, and 6 to 9 come from the id
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    private CurrentStepBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[3],
                (Button) bindings[4]);
        ConstraintLayout currentCard = (ConstraintLayout) bindings[6];
        TextView currentLabel = (TextView) bindings[8];
        ConstraintLayout stepWrapper = (ConstraintLayout) bindings[7];
        LinearLayout nextCard = (LinearLayout) bindings[9];
        // The tags used to locate the bound views are cleared once the views are held in their
        // slots.
        titleView.setTag(null);
        currentStepView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        stepIcon = (ImageView) bindings[2];
        stepIcon.setTag(null);
        stepNumber = (TextView) bindings[5];
        stepNumber.setTag(null);
        startButton.setTag(null);
        // Lets the binding be found again from its root view.
        root.setTag(com.brivilio.salsapractice.R.id.dataBinding, this);
        // Created once; it is set on the button only on passes with bit 6, because the listener
        // itself never changes.
        clickHandler = new ClickHandler(this);
        synchronized (this) {
            // Bit 6 alone hits every group mask, so the first pass reads all sources and also
            // installs the click listener.
            dirtyFlags = 0b1000000L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the bits in one locked step means a source that changes while views
        // are updating sets its bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PracticeViewModel viewModel = this.viewModel;
        String currentStepLabel;
        Integer icon;
        String title;
        String nextStepLabel;
        boolean nextStepMissing;
        int colorFromResource;
        String timerLabel;
        boolean currentStepMissing;

        // Mask 0b1111111 covers bits 0 to 6; when none is set, every local stays null, false or 0
        // and nothing is written.
        if ((dirtyFlags & 0b1111111L) != 0L) {
            // Timer group: bit 0 (running changed), 5 (new view model) and 6 (full refresh). For
            // example, a timer emission alone leaves 0b1 and updates only the button.
            if ((dirtyFlags & 0b1100001L) != 0L) {
                TimerState timer = null;
                if (viewModel != null) {
                    // read viewModel.timer
                    timer = viewModel.timer;
                }
                MutableLiveData<Boolean> timerRunning = null;
                if (timer != null) {
                    timerRunning = timer.running;
                }
                // Registration 0 must match case 0 in onFieldChange, whose handler sets bit 0.
                updateLiveDataRegistration(0, timerRunning);
                Boolean running = null;
                if (timerRunning != null) {
                    running = timerRunning.getValue();
                }
                // A null LiveData or a null value counts as stopped, giving the start string on
                // the soft_flat_green color.
                boolean isStarted = running != null && running;
                // The branch taken is recorded in bits 11 to 14 of the local copy; the later
                // checks test only bits 0 to 6, so these bits do not change which views are
                // written.
                if ((dirtyFlags & 0b1100001L) != 0L) {
                    if (isStarted) {
                        dirtyFlags |= 0b1000000000000L | 0b100000000000000L;
                    } else {
                        dirtyFlags |= 0b100000000000L | 0b10000000000000L;
                    }
                }

                // getColorFromResource resolves the color id against the button's context; the int
                // is applied below as the button's tint.
                colorFromResource = getColorFromResource(startButton, isStarted ?
                        com.brivilio.salsapractice.R.color.orange : com.brivilio.salsapractice.R.color.soft_flat_green);
                timerLabel = startButton.getResources()
                        .getString(isStarted ?
                                com.brivilio.salsapractice.R.string.stop : com.brivilio.salsapractice.R.string.start);
            } else {
                colorFromResource = 0;
                timerLabel = null;
            }
            // Current-step group: bit 1 (icon emitted), 2 (step emitted), 5 and 6. The step is
            // re-read even on an icon change because the icon LiveData is reached through it.
            if ((dirtyFlags & 0b1100110L) != 0L) {
                MutableLiveData<StepSummary> currentStepLive = null;
                if (viewModel != null) {
                    // read viewModel.currentStep
                    currentStepLive = viewModel.currentStep;
                }
                updateLiveDataRegistration(2, currentStepLive);
                StepSummary current = null;
                if (currentStepLive != null) {
                    current = currentStepLive.getValue();
                }
                // The label needs only bits 2, 5 and 6; an icon-only change (0b10) leaves it null
                // with the missing flag false, and the label view is not rewritten.
                long labelFlags = dirtyFlags & 0b1100100L;
                if (labelFlags != 0L) {
                    currentStepLabel = null;
                    if (current != null) {
                        // read viewModel.currentStep.label
                        currentStepLabel = current.label;
                    }
                    // A missing label is replaced by an empty string further down.
                    currentStepMissing = currentStepLabel == null;
                    if (labelFlags != 0L) {
                        dirtyFlags |= currentStepMissing ? 0b100000000L : 0b10000000L;
                    }
                } else {
                    currentStepLabel = null;
                    currentStepMissing = false;
                }
                MutableLiveData<Integer> iconLive = null;
                if (current != null) {
                    // read viewModel.currentStep.icon
                    iconLive = current.icon;
                }
                // Re-registering slot 1 each time the step is re-read moves the observer to the
                // new step's icon LiveData, or drops it when the step is null.
                updateLiveDataRegistration(1, iconLive);
                icon = null;
                if (iconLive != null) {
                    icon = iconLive.getValue();
                }
            } else {
                currentStepLabel = null;
                currentStepMissing = false;
                icon = null;
            }
            // Header group: bits 3, 5 and 6; a null LiveData, header or name gives a null title.
            if ((dirtyFlags & 0b1101000L) != 0L) {
                MutableLiveData<CardHeader> headerLive = null;
                if (viewModel != null) {
                    // read viewModel.cardHeader
                    headerLive = viewModel.cardHeader;
                }
                updateLiveDataRegistration(3, headerLive);
                CardHeader header = null;
                if (headerLive != null) {
                    header = headerLive.getValue();
                }
                title = null;
                if (header != null) {
                    // read viewModel.cardHeader.name
                    title = header.name;
                }
            } else {
                title = null;
            }
            long nextStepFlags = dirtyFlags & 0b1110000L;
            if (nextStepFlags != 0L) {
                MutableLiveData<StepSummary> nextStepLive = null;
                if (viewModel != null) {
                    // read viewModel.nextStep
                    nextStepLive = viewModel.nextStep;
                }
                updateLiveDataRegistration(4, nextStepLive);
                StepSummary readNextStep = null;
                if (nextStepLive != null) {
                    readNextStep = nextStepLive.getValue();
                }
                nextStepLabel = null;
                if (readNextStep != null) {
                    // read viewModel.nextStep.label
                    nextStepLabel = readNextStep.label;
                }
                // A null next step or label is flagged here and shown as "N/A" below, unlike the
                // current step's empty string.
                nextStepMissing = nextStepLabel == null;
                if (nextStepFlags != 0L) {
                    dirtyFlags |= nextStepMissing ? 0b10000000000L : 0b1000000000L;
                }
            } else {
                nextStepLabel = null;
                nextStepMissing = false;
            }
        } else {
            nextStepLabel = null;
            timerLabel = null;
            currentStepMissing = false;
            icon = null;
            title = null;
            currentStepLabel = null;
            nextStepMissing = false;
            colorFromResource = 0;
        }
        // Substitutions happen after the grouped reads; for example, a current step with a null
        // label yields "" and the view is cleared rather than left stale.
        long currentStepFlags = dirtyFlags & 0b1100100L;
        if (currentStepFlags != 0L) {
            if (currentStepMissing) {
                currentStepLabel = "";
            }
        } else {
            currentStepLabel = null;
        }
        long nextStepFlags = dirtyFlags & 0b1110000L;
        if (nextStepFlags != 0L) {
            if (nextStepMissing) {
                nextStepLabel = "N/A";
            }
        } else {
            nextStepLabel = null;
        }
        // Each view is written only when its group's mask is hit, so a header emission (0b1000)
        // touches only the title.
        if ((dirtyFlags & 0b1101000L) != 0L) {
            TextBindingAdapters.setText(titleView, title);
        }
        if (currentStepFlags != 0L) {
            TextBindingAdapters.setText(currentStepView, currentStepLabel);
        }
        if ((dirtyFlags & 0b1100110L) != 0L) {
            ImageBindingAdapters.setImageResource(stepIcon, icon);
        }
        if (nextStepFlags != 0L) {
            TextBindingAdapters.setText(stepNumber, nextStepLabel);
        }
        if ((dirtyFlags & 0b1100001L) != 0L) {
            // setBackgroundTintList exists from API 21; on older versions only the button's text
            // changes.
            if (Build.VERSION.SDK_INT >= 21) {
                startButton.setBackgroundTintList(ColorStateList.valueOf(colorFromResource));
            }
            TextBindingAdapters.setText(startButton, timerLabel);
        }
        // Bit 6 is set only at creation and by invalidateAll, so the listener is attached on those
        // passes alone.
        if ((dirtyFlags & 0b1000000L) != 0L) {
            startButton.setOnClickListener(clickHandler);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the ids passed to updateLiveDataRegistration; each handler sets the
        // matching dirty bit and returns true so the base class schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTimer((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelCurrentStepIcon((MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onChangeViewModelCurrentStep((MutableLiveData<StepSummary>) object, fieldId);
            case 3:
                return onChangeViewModelCardHeader((MutableLiveData<CardHeader>) object, fieldId);
            case 4:
                return onChangeViewModelNextStep((MutableLiveData<StepSummary>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTimer(MutableLiveData<Boolean> ViewModelTimer, int fieldId) {
        // Field id 0 means the LiveData itself emitted; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCurrentStepIcon(MutableLiveData<Integer> Icon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCurrentStep(
            MutableLiveData<StepSummary> ViewModelCurrentStep, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCardHeader(
            MutableLiveData<CardHeader> ViewModelCardHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNextStep(
            MutableLiveData<StepSummary> ViewModelNextStep, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void setViewModel(PracticeViewModel ViewModel) {
        this.viewModel = ViewModel;
        // Bit 5 is in every group mask, so a new view model re-reads and re-registers all five
        // sources.
        synchronized (this) {
            dirtyFlags |= 0b100000L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is routed to setViewModel; a value that is not a PracticeViewModel
        // fails the cast.
        setViewModel((PracticeViewModel) variable);
        return true;
    }

    /** The start button's click toggles the practice of the bound view model. */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A click before any view model is set does nothing.
        if (viewModel != null) {
            viewModel.toggle();
        }
    }

    @Override
    public final void invalidateAll() {
        // Assigns rather than ORs the bits; bit 6 alone still selects every group.
        synchronized (this) {
            dirtyFlags = 0b1000000L;
        }
        requestRebind();
    }
}
