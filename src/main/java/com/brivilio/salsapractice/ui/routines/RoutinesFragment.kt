/*
 * Shows the saved routines as a list and opens an editor for new ones. Both view models come from
 * activityViewModels, so other fragments of the host activity share them. They are created lazily
 * on first access, which needs the fragment to be attached. onCreateView wires a RoutinesAdapter
 * with three callbacks and observes the routines, so each change reaches a RoutinesUpdate holding
 * that adapter. It also gives each of six action buttons its own indexed click listener.
 */
package com.brivilio.salsapractice.ui.routines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.brivilio.salsapractice.MainActivity
import com.brivilio.salsapractice.R
import com.brivilio.salsapractice.SalsaPracticeApplication

import common.FunctionObserver
import common.InsetsHandler

import data.Routine

import databinding.FragmentRoutinesBinding

import editor.RoutineEditor

import routines.RoutinesAdapter
import routines.RoutinesCallback
import routines.RoutinesClickListener
import routines.RoutinesFactoryProducer
import routines.RoutinesUpdate
import routines.RoutinesViewModel

import shared.SharedViewModel

/** The routines screen. */
class RoutinesFragment : Fragment() {

  companion object {
    /**
     * Creates a new [Routine] with the default name, leaves the selection mode and opens the
     * routine in a [RoutineEditor].
     *
     * @param fragment The fragment that hosts the editor.
     * @param showNew Passed on to the new [Routine].
     */
    @JvmStatic
    fun addRoutine(fragment: RoutinesFragment, showNew: Boolean) {
      // getString needs the fragment attached to a context and throws an IllegalStateException
      // otherwise.
      val routineName = fragment.getString(R.string.routine_default_name)
      fragment.routinesViewModel.isSelectable.value = false
      val routine = Routine(0L, routineName, null, showNew, emptyList())
      // The new flag is set after construction because the constructor call here does not take it.
      routine.isNew = true
      // The editor gets a RoutinesCallback on this same fragment with index 3, beside the indices
      // 0 to 2 given to the adapter's callbacks.
      RoutineEditor(routine, fragment).open(RoutinesCallback(fragment, 3))
    }
  }

  /** The associated activity. */
  lateinit var activity: MainActivity
  /** The view binding. */
  private lateinit var binding: FragmentRoutinesBinding
  private lateinit var application: SalsaPracticeApplication
  private val logTag = "[SalsaPractice] RoutinesFragment"

  /** The shared view model. */
  private val sharedViewModel: SharedViewModel by
    activityViewModels(factoryProducer = RoutinesFactoryProducer(this, 1))

  /** The associated view model. */
  val routinesViewModel: RoutinesViewModel by
    activityViewModels(factoryProducer = RoutinesFactoryProducer(this, 0))

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentRoutinesBinding.inflate(inflater, container, false)
    activity = requireActivity() as MainActivity
    application = activity.application as SalsaPracticeApplication

    binding.apply {
      // Gives the layout's binding expressions access to the routines view model.
      vModel = routinesViewModel
      lifecycleOwner = viewLifecycleOwner

      // Three callbacks on this fragment, told apart by their index.
      val routinesAdapter =
        RoutinesAdapter(
          RoutinesCallback(this@RoutinesFragment, 0),
          RoutinesCallback(this@RoutinesFragment, 1),
          RoutinesCallback(this@RoutinesFragment, 2),
        )

      recyclerView.apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = routinesAdapter
        // With no item animator, list changes pushed by the observer below are drawn without
        // change animations.
        itemAnimator = null
      }

      // Update the list each time the routines change.
      routinesViewModel.routines.observe(
        viewLifecycleOwner,
        FunctionObserver(RoutinesUpdate(this@RoutinesFragment, 0, routinesAdapter), 2),
      )

      // Six listeners share this fragment and are told apart by the indices 0 to 5.
      firstActionButton.setOnClickListener(RoutinesClickListener(this@RoutinesFragment, 0))
      secondActionButton.setOnClickListener(RoutinesClickListener(this@RoutinesFragment, 1))
      thirdActionButton.setOnClickListener(RoutinesClickListener(this@RoutinesFragment, 2))
      fourthActionButton.setOnClickListener(RoutinesClickListener(this@RoutinesFragment, 3))
      fifthActionButton.setOnClickListener(RoutinesClickListener(this@RoutinesFragment, 4))
      sixthActionButton.setOnClickListener(RoutinesClickListener(this@RoutinesFragment, 5))
    }

    return binding.root
  }

  /**
   * The listener is installed once the view exists, so insets are applied to the root returned by
   * onCreateView.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Handles the window insets for this screen's view.
    ViewCompat.setOnApplyWindowInsetsListener(view, InsetsHandler(4, this))
  }
}
