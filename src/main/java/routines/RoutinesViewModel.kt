/*
 * Holds the screen's routine list as a MediatorLiveData fed by the DAO and keeps selection as a
 * flag on each Routine object. After every selection change it sets the same list again so that
 * observers redraw. Selection calls use setValue, so they must run on the main thread. Saves and
 * deletes go to the database worker pool and return at once.
 */
package routines

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivilio.salsapractice.db.SalsaPracticeDatabase
import data.Routine
import persistence.RoutineDao

/**
 * The saved routines and the selection mode of the routines screen. A change of selection
 * re-emits the list, so the screen redraws it.
 */
class RoutinesViewModel(private val dao: RoutineDao) : ViewModel() {

  @JvmField val isSelectable = MutableLiveData(false)
  @JvmField val routines = MediatorLiveData<List<Routine>>()

  init {
    // MediatorLiveData follows its sources only while it has an active observer, so routines stays
    // empty until the screen observes it. Each DAO emission then replaces the whole list.
    routines.addSource(dao.all()) { routines.value = it }
  }

  /**
   * Reads the current list, so it returns an empty list before the first DAO emission.
   */
  fun selected(): List<Routine> = routines.value.orEmpty().filter { it.isSelected }

  /** Enters or leaves the selection mode; leaving it clears the selection. */
  fun setSelectable(selectable: Boolean) {
    // Flags are cleared before the emission below, so observers never see leftover selections once
    // the mode is off.
    if (!selectable) routines.value.orEmpty().forEach { it.isSelected = false }
    isSelectable.value = selectable
    // Setting the same list again still notifies observers. This is how flags changed in place
    // reach the screen.
    routines.value = routines.value
  }

  fun toggleSelected(routine: Routine) {
    // The flag is flipped on the Routine object itself, not on a copy of the list.
    routine.isSelected = !routine.isSelected
    routines.value = routines.value
  }

  fun selectAll() {
    // All flags are set first, so the single emission inside setSelectable(true) already shows
    // every routine selected.
    routines.value.orEmpty().forEach { it.isSelected = true }
    setSelectable(true)
  }

  /** Inserts a new routine or updates a saved one, off the main thread. */
  fun save(routine: Routine) = SalsaPracticeDatabase.workerPool.execute {
    // isNew chooses between insert and update. save returns before the write runs.
    if (routine.isNew) dao.insert(routine) else dao.update(routine)
  }

  fun delete(routines: List<Routine>) = SalsaPracticeDatabase.workerPool.execute {
    // Routines are deleted one DAO call at a time, in list order, on a worker thread.
    routines.forEach(dao::delete)
  }

  fun deleteAll() = SalsaPracticeDatabase.workerPool.execute { dao.deleteAll() }
}
