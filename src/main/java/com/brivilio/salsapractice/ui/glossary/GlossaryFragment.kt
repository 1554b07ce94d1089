/*
 * Shows the glossary as a vertical list. onCreateView inflates the binding, gets the view model
 * through a factory built on the application object, backs a RecyclerView with a GlossaryAdapter
 * and observes the model's glossary so each new value goes to a GlossaryUpdate holding that
 * adapter. onViewCreated then adds an inset listener to the root view.
 */
package com.brivilio.salsapractice.ui.glossary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.brivilio.salsapractice.MainActivity
import com.brivilio.salsapractice.SalsaPracticeApplication

import common.AppViewModelFactory
import common.FunctionObserver
import common.GlossaryAdapter
import common.GlossaryUpdate
import common.GlossaryViewModel
import common.InsetsHandler

import databinding.FragmentGlossaryBinding

/** The terms glossary screen. */
class GlossaryFragment : Fragment() {
  /** The associated activity. */
  private lateinit var activity: MainActivity
  /** The view binding. */
  private lateinit var binding: FragmentGlossaryBinding
  /** The associated view model. */
  private lateinit var model: GlossaryViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentGlossaryBinding.inflate(inflater, container, false)
    // The cast fails with a ClassCastException if the host activity is not a MainActivity.
    activity = requireActivity() as MainActivity
    val application = activity.application as SalsaPracticeApplication
    val appViewModelFactory = AppViewModelFactory(application, 0)
    // The model is scoped to this fragment, so the same instance comes back when the view is
    // recreated. It must be set here, before model.glossary is observed below, or the lateinit
    // read throws.
    model = ViewModelProvider(this, appViewModelFactory).get(GlossaryViewModel::class.java)

    binding.apply {
      // Ties binding updates to the view's lifecycle rather than the fragment's, so they stop when
      // the view is destroyed.
      lifecycleOwner = viewLifecycleOwner

      val itemAdapter =
        GlossaryAdapter(
          activity,
        )
      recyclerView.layoutManager = LinearLayoutManager(activity)
      recyclerView.adapter = itemAdapter

      // Update the item adapter each time data changes.
      model.glossary.observe(
        viewLifecycleOwner,
        FunctionObserver(GlossaryUpdate(0, itemAdapter), 0),
      )
    }

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Handles the window insets for this screen's view.
    ViewCompat.setOnApplyWindowInsetsListener(view, InsetsHandler(0, this))
  }
}
