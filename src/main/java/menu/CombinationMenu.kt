/*
 * Opens practice for a chosen combination.
 */
package menu

import android.view.LayoutInflater
import androidx.navigation.NavController
import com.brivilio.salsapractice.MainActivity
import com.brivilio.salsapractice.R
import com.brivilio.salsapractice.SalsaPracticeApplication
import model.CardHeader
import viewmodel.PracticeViewModel

/** The combinations of the levels screen. */
class CombinationMenu(
  private val activity: MainActivity,
  inflater: LayoutInflater,
  private val navController: NavController,
  private val viewModel: PracticeViewModel,
) {

  /** Practises the combination, as a tap on its card does. */
  fun select(combination: CardHeader) {
    val levels = (activity.application as SalsaPracticeApplication).levelsData.levels
    // Matching uses equals, which CardHeader does not override, so the same object read from the
    // levels data must be passed. first throws when no level holds that object.
    viewModel.selectCombination(combination, levels.first { combination in it.combinations })
    navController.navigate(R.id.practiceFragment)
  }
}
