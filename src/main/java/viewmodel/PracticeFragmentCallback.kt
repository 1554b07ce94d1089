/*
 * Gives PracticeViewModel one way to reach its fragment: a short toast when a practice ends.
 */
package viewmodel

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.brivilio.salsapractice.R

/** How the practice view model reaches the fragment that shows it. */
class PracticeFragmentCallback(private val fragment: Fragment) {

  /** Tells the user that the practice went through all its steps. */
  fun onPracticeFinished() {
    // A detached fragment has no context, so in that case the toast is skipped and nothing fails.
    val context = fragment.context ?: return
    Toast.makeText(context, R.string.practice_finished, Toast.LENGTH_SHORT).show()
  }
}
