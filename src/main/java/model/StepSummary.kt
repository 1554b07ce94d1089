/*
 * The icon is LiveData so a bound view can follow later changes. The label stays fixed.
 */
package model

import androidx.lifecycle.MutableLiveData

/** A step as the practice card shows it: its label (null when there is none) and its icon. */
class StepSummary(@JvmField val label: String?, icon: Int?) {
  @JvmField val icon = MutableLiveData<Int?>(icon)
}
