/*
 * Sends a routine event to the fragment's RoutinesViewModel, chosen by the number given at
 * construction. A tap outside selection mode opens the editor with a new callback of kind 3, so a
 * save comes back through this class.
 */
package routines

import com.brivilio.salsapractice.ui.routines.RoutinesFragment
import data.Routine
import editor.RoutineEditor

/**
 * What the routines screen does with one routine: 0 a tap (toggles it in the selection mode,
 * else edits it), 1 a long press (enters the selection mode with it selected), 2 its delete
 * button, 3 the editor's save.
 */
class RoutinesCallback(private val fragment: RoutinesFragment, private val kind: Int) : (Routine) -> Unit {

  override fun invoke(routine: Routine) {
    val viewModel = fragment.routinesViewModel
    when (kind) {
      0 -> if (viewModel.isSelectable.value == true) {
        viewModel.toggleSelected(routine)
      } else {
        RoutineEditor(routine, fragment).open(RoutinesCallback(fragment, 3))
      }
      1 -> {
        // The pressed routine is flagged on the object itself before selection mode is switched
        // on.
        routine.isSelected = true
        viewModel.setSelectable(true)
      }
      2 -> viewModel.delete(listOf(routine))
      else -> viewModel.save(routine)
    }
  }
}
