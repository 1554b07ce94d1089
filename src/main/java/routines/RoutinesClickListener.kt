/*
 * Maps each button to a RoutinesViewModel action or a fragment action, by the index given at
 * construction. Any index above 4 deletes every routine.
 */
package routines

import android.view.View
import com.brivilio.salsapractice.ui.routines.RoutinesFragment

/**
 * The routines screen's six buttons: 0 add, 1 select (enters the selection mode), 2 select all,
 * 3 delete the selected routines, 4 done (leaves the selection mode), 5 delete all.
 */
class RoutinesClickListener(private val fragment: RoutinesFragment, private val index: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    val viewModel = fragment.routinesViewModel
    when (index) {
      0 -> RoutinesFragment.addRoutine(fragment, false)
      1 -> viewModel.setSelectable(true)
      2 -> viewModel.selectAll()
      3 -> {
        // Deletes whatever is selected, then leaves selection mode.
        viewModel.delete(viewModel.selected())
        viewModel.setSelectable(false)
      }
      4 -> viewModel.setSelectable(false)
      else -> viewModel.deleteAll()
    }
  }
}
