package common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brivilio.salsapractice.SalsaPracticeApplication

/** Creates the app's view models that take the application: [kind] 0, the only one, is the GlossaryViewModel. */
class AppViewModelFactory(
  private val application: SalsaPracticeApplication,
  private val kind: Int,
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T = GlossaryViewModel(application) as T
}
