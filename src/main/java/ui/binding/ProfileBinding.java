/*
 * Binds a ProfileViewModel to a profile screen: the user name, profession and user count come from
 * LiveData watched under registration ids 0 to 2, and the user id is read as a plain value.
 * Emissions set bits 0 to 2 through onFieldChange, setViewModel sets bit 3, and creation or
 * invalidateAll sets bit 4. executeBindings snapshots and clears the bits, re-reads each source
 * whose mask is hit and writes only the matching views, so a profession emission (0b10) rewrites
 * the label view alone.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import profile.ProfileViewModel;
import text.TextBindingAdapters;

public final class ProfileBinding extends PracticeBaseBinding {

    /**
     * Maps the untagged header, header layout and settings-option ids to slots 5 to 9; slot 8
     * becomes the base icon view.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(com.brivilio.salsapractice.R.id.profile_header, 5);
        viewIdMap.put(com.brivilio.salsapractice.R.id.profile_header_layout, 6);
        viewIdMap.put(com.brivilio.salsapractice.R.id.option_settings, 7);
        viewIdMap.put(com.brivilio.salsapractice.R.id.option_settings_icon, 8);
        viewIdMap.put(com.brivilio.salsapractice.R.id.option_settings_label, 9);
    }

    public long dirtyFlags = -1L;
    public final TextView valueView;
    public final TextView countView;
    public final TextView titleView;

    public ProfileBinding(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    private ProfileBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the base label view, which shows the profession; slots 2 to 4 are the id,
        // count and name views.
        super(bindingComponent, root, (ImageView) bindings[8], (TextView) bindings[1]);
        LinearLayout settingsAction = (LinearLayout) bindings[7];
        TextView settingsLabel = (TextView) bindings[9];
        CardView profileHeader = (CardView) bindings[5];
        LinearLayout profileHeaderLayout = (LinearLayout) bindings[6];
        ((ScrollView) bindings[0]).setTag(null);
        valueView = (TextView) bindings[2];
        valueView.setTag(null);
        countView = (TextView) bindings[3];
        countView.setTag(null);
        titleView = (TextView) bindings[4];
        titleView.setTag(null);
        labelView.setTag(null);
        // Lets the binding be found again from its root view.
        root.setTag(com.brivilio.salsapractice.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 is in every mask, so the first pass writes all four views.
            dirtyFlags = 0b10000L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the bits in one locked step keeps emissions that arrive while views
        // are updating for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfileViewModel viewModel = this.viewModel;
        String userNameText;
        String professionText;
        String userCount;
        String userIdText;

        // Mask 0b11111 covers bits 0 to 4; with none set nothing is read or written.
        if ((dirtyFlags & 0b11111L) != 0L) {
            // Name group: bits 0, 3 and 4.
            if ((dirtyFlags & 0b11001L) != 0L) {
                LiveData userName = null;
                if (viewModel != null) {
                    // read viewModel.userName
                    userName = viewModel.userName;
                }
                // Registration ids 0 to 2 must match the cases in onFieldChange and the bits their handlers
                // set. The base class reserves exactly 3.
                updateLiveDataRegistration(0, userName);
                userNameText = null;
                if (userName != null) {
                    // The name is held through the raw LiveData type and cast to String here, so a
                    // value of another type throws ClassCastException.
                    userNameText = (String) userName.getValue();
                }
            } else {
                userNameText = null;
            }
            if ((dirtyFlags & 0b11010L) != 0L) {
                MutableLiveData<String> profession = null;
                if (viewModel != null) {
                    // read viewModel.profession
                    profession = viewModel.profession;
                }
                // Profession group uses bits 1, 3 and 4; a null view model or value clears the
                // label.
                updateLiveDataRegistration(1, profession);
                professionText = null;
                if (profession != null) {
                    professionText = profession.getValue();
                }
            } else {
                professionText = null;
            }
            if ((dirtyFlags & 0b11100L) != 0L) {
                MutableLiveData<Integer> userCountLive = null;
                if (viewModel != null) {
                    // read viewModel.userCount
                    userCountLive = viewModel.userCount;
                }
                updateLiveDataRegistration(2, userCountLive);
                Integer userCount1 = null;
                if (userCountLive != null) {
                    userCount1 = userCountLive.getValue();
                }
                // A missing count shows "0" rather than a blank; for example, a null value gives
                // String.valueOf(0).
                userCount = String.valueOf(userCount1 == null ? 0 : userCount1.intValue());
            } else {
                userCount = null;
            }
            // The user id is not observed, so it refreshes only on bits 3 and 4, a new view model
            // or a full refresh; a null view model shows "0".
            if ((dirtyFlags & 0b11000L) != 0L) {
                // read viewModel.userId
                userIdText = String.valueOf(viewModel != null ? viewModel.userId : 0);
            } else {
                userIdText = null;
            }
        } else {
            userNameText = null;
            professionText = null;
            userCount = null;
            userIdText = null;
        }
        // Writes mirror the read masks, so each view is touched only when its source may have
        // changed.
        if ((dirtyFlags & 0b11000L) != 0L) {
            TextBindingAdapters.setText(valueView, userIdText);
        }
        if ((dirtyFlags & 0b11100L) != 0L) {
            TextBindingAdapters.setText(countView, userCount);
        }
        if ((dirtyFlags & 0b11001L) != 0L) {
            TextBindingAdapters.setText(titleView, userNameText);
        }
        if ((dirtyFlags & 0b11010L) != 0L) {
            TextBindingAdapters.setText(labelView, professionText);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches a registration id above, and its handler sets the bit of the same
        // number and returns true so a rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUserName((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelProfession((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelUserCount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUserName(LiveData ViewModelUserName, int fieldId) {
        // Only field id 0, the LiveData itself emitting, marks the name dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProfession(MutableLiveData<String> Profession, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserCount(
            MutableLiveData<Integer> ViewModelUserCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b100L;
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
    public final void setViewModel(ProfileViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 3 is in all four masks, so a new view model re-registers every source and
            // rewrites every view.
            dirtyFlags |= 0b1000L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning bit 4 rather than ORing still forces every view, since bit 4 is in each
            // mask.
            dirtyFlags = 0b10000L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is routed here; a value that is not a ProfileViewModel fails the cast.
        setViewModel((ProfileViewModel) variable);
        return true;
    }
}
