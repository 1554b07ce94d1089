/*
 * A single LiveData flag, false at first, that PracticeViewModel uses as its timer.
 */
package timer

import androidx.lifecycle.MutableLiveData

/** Whether a practice is running. */
class TimerState {
  @JvmField val running = MutableLiveData(false)
}
