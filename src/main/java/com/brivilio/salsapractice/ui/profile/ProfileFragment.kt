/*
 * Inflates the profile layout, binds it to a ProfileViewModel, and sends the settings option to
 * the settings destination.
 */
package com.brivilio.salsapractice.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.brivilio.salsapractice.R
import com.brivilio.salsapractice.SalsaPracticeApplication
import common.AppViewModelFactory
import profile.ProfileViewModel
import ui.binding.ProfileBinding

/** The profile tab: the user's name, profession, id and number of saved routines. */
class ProfileFragment : Fragment() {

  /**
   * The factory argument 1 selects the ProfileViewModel. The model is scoped to this fragment.
   */
  private val viewModel: ProfileViewModel by viewModels {
    AppViewModelFactory(requireActivity().application as SalsaPracticeApplication, 1)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding = ProfileBinding(null, inflater.inflate(R.layout.fragment_profile, container, false))
    binding.setViewModel(viewModel)
    // Uses the view's lifecycle rather than the fragment's, so LiveData stops updating the binding
    // once the view is destroyed.
    binding.lifecycleOwner = viewLifecycleOwner
    binding.root.findViewById<View>(R.id.option_settings).setOnClickListener {
      findNavController().navigate(R.id.navigation_settings)
    }
    return binding.root
  }
}
