/*
 * Shows a dialog with a text field filled with the routine's name. Save writes the typed text into
 * the routine object itself before calling the callback, so the caller's reference already holds
 * the new name. Cancel leaves the routine untouched.
 */
package editor

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.brivilio.salsapractice.R
import data.Routine

/** A dialog that edits a routine's name; Save hands the routine to the callback. */
class RoutineEditor(private val routine: Routine, private val fragment: Fragment) {

  fun open(onSave: (Routine) -> Unit) {
    val context = fragment.requireContext()
    val input = EditText(context).apply {
      id = R.id.routine_name_input
      setText(routine.name)
    }
    AlertDialog.Builder(context)
      .setTitle(R.string.routine_editor_title)
      .setView(input)
      .setPositiveButton(R.string.save) { _, _ ->
        routine.name = input.text.toString()
        onSave(routine)
      }
      .setNegativeButton(android.R.string.cancel, null)
      .show()
  }
}
