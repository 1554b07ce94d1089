/*
 * The requested class is never consulted; the number alone picks the model. Any value but 0 yields
 * a ProfileViewModel, and a mismatch with the requested class surfaces only where the caller uses
 * the result.
 */
package common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brivilio.salsapractice.SalsaPracticeApplication
import profile.ProfileViewModel

/** Creates the app's view models that take the application: [kind] 0 the GlossaryViewModel, 1 the ProfileViewModel. */
class AppViewModelFactory(
  private val application: SalsaPracticeApplication,
  private val kind: Int,
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
    0 -> GlossaryViewModel(application)
    else -> ProfileViewModel(application)
  } as T
}
