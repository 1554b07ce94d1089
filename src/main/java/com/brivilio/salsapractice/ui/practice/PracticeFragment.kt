/*
 * Shows the practice screen bound to the same activity-scoped PracticeViewModel that the levels
 * screen writes its selection to. onCreateView hands the view model to the layout and registers a
 * callback that wraps this fragment. Each pause calls stop on the view model, and each resume
 * replays a bounce animation on the start button.
 */
package com.brivilio.salsapractice.ui.practice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.brivilio.salsapractice.MainActivity
import com.brivilio.salsapractice.R
import com.brivilio.salsapractice.SalsaPracticeApplication
import ui.binding.PracticeStepBindingBase as FragmentPracticeBinding
import utils.ViewAnimations
import viewmodel.PracticeFragmentCallback
import viewmodel.PracticeViewModel

class PracticeFragment() : Fragment() {

  /**
   * A [ViewModel] agnostic from the view layer.
   * It is attached to the MainActivity which is the scope of the project.
   */
  private val viewModel by activityViewModels<PracticeViewModel> {
    // The factory reads the lateinit activity field, which is set in onCreateView, so the first
    // read of viewModel has to come after that.
    PracticeViewModel.Factory(activity.application as SalsaPracticeApplication)
  }

  private lateinit var binding: FragmentPracticeBinding
  private lateinit var activity: MainActivity

  /**
   * Called to have the fragment instantiate its user interface view.
   */
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    binding =
      FragmentPracticeBinding.inflate(inflater, container, false)
    activity = requireActivity() as MainActivity

    binding.run {
      // The label makes sure the fragment's view model is used, not a member of the binding, which
      // run makes the receiver.
      setViewModel(this@PracticeFragment.viewModel)
      lifecycleOwner = viewLifecycleOwner
      // A new callback is set each time the view is created, so it always wraps the newest
      // instance of this fragment.
      this@PracticeFragment.viewModel.callback = PracticeFragmentCallback(this@PracticeFragment)
    }
    return binding.root
  }

  override fun onPause() {
    super.onPause()
    // stop runs on every pause, including when the user leaves the screen or sends the app to the
    // background.
    viewModel.stop()
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume; binding is already set at this point because onCreateView runs before
    // onResume.
    ViewAnimations.playAnimation(
      binding.startButton,
      R.anim.bounce2,
      12
    )
  }
}
