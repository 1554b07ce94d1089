/*
 * Acts as the observer callback for routine lists and passes every emitted list to the adapter's
 * submit unchanged, including an empty one.
 */
package routines

import com.brivilio.salsapractice.ui.routines.RoutinesFragment
import data.Routine

/** Hands each new list of routines to the screen's adapter (kind 0, the only one). */
class RoutinesUpdate(
  private val fragment: RoutinesFragment,
  private val kind: Int,
  private val adapter: RoutinesAdapter,
) : (List<Routine>) -> Unit {

  override fun invoke(routines: List<Routine>) = adapter.submit(routines)
}
