/*
 * Binds the routines layout to a RoutinesViewModel and shows one group of buttons or the other,
 * depending on selection mode. setVModel and LiveData changes set dirty bits and request a rebind.
 * executeBindings then clears the bits, moves the isSelectable observer to the current model, and
 * applies the visibilities. Until a model is set, the buttons of the normal mode show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import routines.RoutinesViewModel;

/**
 * The binding of fragment_routines. vModel.isSelectable drives the buttons: add, select and
 * delete all outside the selection mode; select all, delete and done inside it.
 */
public final class FragmentRoutinesBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Button firstActionButton;
    public final Button secondActionButton;
    public final Button thirdActionButton;
    public final Button fourthActionButton;
    public final Button fifthActionButton;
    public final Button sixthActionButton;
    private RoutinesViewModel vModel;
    /** Bit 0 isSelectable changed, bit 1 view model set, bit 2 first bind. */
    private long dirtyFlags = 0b100L;

    private FragmentRoutinesBinding(View root, Object[] bindings) {
        // One local field, index 0, holds the isSelectable LiveData observed in executeBindings.
        super((Object) null, root, 1);
        recyclerView = (RecyclerView) bindings[1];
        firstActionButton = (Button) bindings[2];
        secondActionButton = (Button) bindings[3];
        thirdActionButton = (Button) bindings[4];
        fourthActionButton = (Button) bindings[5];
        fifthActionButton = (Button) bindings[6];
        sixthActionButton = (Button) bindings[7];
        for (Object view : bindings) {
            if (view != null) {
                ((View) view).setTag(null);
            }
        }
        root.setTag(com.brivilio.salsapractice.R.id.dataBinding, this);
        // Schedules the first bind, which the initial dirty bit 2 forces to run.
        requestRebind();
    }

    public static FragmentRoutinesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.brivilio.salsapractice.R.layout.fragment_routines, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRoutinesBinding(root, mapBindings(null, root, 8, null, null));
    }

    public RoutinesViewModel getVModel() {
        return vModel;
    }

    public void setVModel(RoutinesViewModel vModel) {
        this.vModel = vModel;
        // The flags are read and cleared under the same lock in executeBindings. A bit set here is
        // either seen by the running pass or kept for the next one.
        synchronized (this) {
            dirtyFlags |= 0b10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0b111L) == 0L) {
            return;
        }
        MutableLiveData<Boolean> selectable = vModel != null ? vModel.isSelectable : null;
        // Moves the observer to the current model's LiveData, or drops it when there is no model.
        // Later changes to isSelectable then set bit 0 through onFieldChange.
        updateLiveDataRegistration(0, selectable);
        boolean selecting = selectable != null && Boolean.TRUE.equals(selectable.getValue());
        // Example: when selecting is true, the first, second and sixth buttons hide and the third,
        // fourth and fifth show; false does the reverse.
        int outside = selecting ? View.GONE : View.VISIBLE;
        int inside = selecting ? View.VISIBLE : View.GONE;
        firstActionButton.setVisibility(outside);
        secondActionButton.setVisibility(outside);
        thirdActionButton.setVisibility(inside);
        fourthActionButton.setVisibility(inside);
        fifthActionButton.setVisibility(inside);
        sixthActionButton.setVisibility(outside);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 0b1L;
        }
        // Any change to the one observed field counts. Returning true makes the base class
        // schedule a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is treated as the view model, so a value of another type throws a
        // ClassCastException.
        setVModel((RoutinesViewModel) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any set bit makes executeBindings apply every visibility, so this single bit forces
            // a complete pass.
            dirtyFlags = 0b100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
