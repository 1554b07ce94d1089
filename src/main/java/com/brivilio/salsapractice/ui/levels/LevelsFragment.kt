/*
 * Builds the levels screen: for each level in the application's level data it inflates a card, and
 * inside it a row of combination chips, a leading "Random" chip and then one chip per combination.
 * Tapping a chip stores the choice (a random one or a specific one) on the activity-scoped
 * PracticeViewModel and then navigates to the practice destination, where PracticeFragment reads
 * the same view model. The activity and application fields are set in onCreateView before the view
 * model is first read, because the view model factory reads activity.
 */
package com.brivilio.salsapractice.ui.levels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.brivilio.salsapractice.MainActivity
import com.brivilio.salsapractice.R
import com.brivilio.salsapractice.SalsaPracticeApplication
import app.levels.LevelClickListener
import menu.CombinationMenu
import model.CardHeader as HeaderItem
import ui.binding.CombinationsBaseBinding as LevelCardBinding
import ui.binding.HeaderBaseBinding as CombinationBinding
import ui.binding.LevelsBinding as FragmentLevelsBinding
import viewmodel.PracticeViewModel

class LevelsFragment : Fragment() {

  /**
   * A [ViewModel] agnostic from the view layer.
   * It is attached to the MainActivity which is the scope of the project.
   */
  val viewModel by activityViewModels<PracticeViewModel> {
    // The factory reads the lateinit activity field, so viewModel must not be read before
    // onCreateView assigns it; an earlier read throws UninitializedPropertyAccessException.
    PracticeViewModel.Factory(activity.application as SalsaPracticeApplication)
  }

  private lateinit var binding: FragmentLevelsBinding
  lateinit var activity: MainActivity
  lateinit var application: SalsaPracticeApplication
  lateinit var levelsAdapter: CombinationMenu

  /**
   * Called to have the fragment instantiate its user interface view.
   */
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment framework adds the returned root to the container
    // itself.
    binding = FragmentLevelsBinding.inflate(inflater, container, false)

    activity = requireActivity() as MainActivity
    application = activity.application as SalsaPracticeApplication
    // Binding expressions then follow the view's lifecycle, so they stop updating when the view is
    // destroyed, even if the fragment itself lives on.
    binding.lifecycleOwner = viewLifecycleOwner
    val layoutInflater = getLayoutInflater()
    levelsAdapter = CombinationMenu(activity, layoutInflater, findNavController(), viewModel)

    val levelsWrapper = binding.combinationWrapper
    // Clears the wrapper so it holds only the cards added in the loop below.
    levelsWrapper.removeAllViews()
    val inflateAux = LayoutInflater.from(levelsWrapper.context)
    for (lvl in application.levelsData.levels) {
      // attachToRoot is true, so each card is appended right away and the cards appear in the same
      // order as application.levelsData.levels.
      val levelsBinding = LevelCardBinding.inflate(inflateAux, levelsWrapper, true)
      levelsBinding.setVariable(2, lvl)
      levelsBinding.root.setOnClickListener(LevelClickListener(this, lvl))

      val combinationsWrapper = levelsBinding.tagLayout
      combinationsWrapper.removeAllViews()

      /** Showing the default option in the combinations for this level */
      var combinationBinding = CombinationBinding.inflate(getLayoutInflater(), combinationsWrapper, true)
      // The Random chip always comes first, ahead of the level's own combinations; a level with 3
      // combinations gives 4 chips.
      combinationBinding.setViewModel(HeaderItem("Random", null, R.drawable.comb_random_icon))
      combinationBinding.root.run {
        setOnClickListener {
          viewModel.selectRandomCombination(lvl)
          // The selection is stored before navigate is called, so the practice screen finds it on
          // the shared view model.
          findNavController().navigate(R.id.practiceFragment)
        }
      }

      /** Showing all the existing combinations */
      for (comb in lvl.combinations) {
        // combinationBinding is reused, but each listener captures the comb and lvl of its own
        // iteration, so each chip selects its own combination.
        combinationBinding = CombinationBinding.inflate(getLayoutInflater(), combinationsWrapper, true)
        combinationBinding.setViewModel(comb)
        combinationBinding.root.run {
          setOnClickListener {
            viewModel.selectCombination(comb, lvl)
            findNavController().navigate(R.id.practiceFragment)
          }
        }
      }
    }
    return binding.root
  }
}
