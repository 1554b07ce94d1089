/*
 * Each invoke returns a new ViewModelProvider.Factory. Its create chooses the view model from kind
 * alone, without looking at the requested class, and casts the result to T unchecked.
 */
package routines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brivilio.salsapractice.db.SalsaPracticeDatabase
import com.brivilio.salsapractice.ui.routines.RoutinesFragment
import shared.SharedViewModel

/** The factories of the routines screen's view models: 0 its RoutinesViewModel, 1 the SharedViewModel. */
class RoutinesFactoryProducer(
  private val fragment: RoutinesFragment,
  private val kind: Int,
) : () -> ViewModelProvider.Factory {

  override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
      // Kind 0 connects the view model to the routine DAO of the database singleton. Every other
      // kind, negative values included, gives a SharedViewModel.
      0 -> RoutinesViewModel(SalsaPracticeDatabase.instance.routineDao())
      else -> SharedViewModel()
    } as T
  }
}
