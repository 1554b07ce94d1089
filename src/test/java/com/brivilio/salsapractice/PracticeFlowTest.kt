/*
 * Drives MainActivity under Robolectric through the bottom bar, the level cards and the practice
 * screen. Results are read from views, the navigation controller and the activity-scoped
 * PracticeViewModel. Each test gets a newly set-up activity. idle advances the main looper so that
 * navigation, LiveData updates and posted step changes take effect before the checks.
 */
package com.brivilio.salsapractice

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.levels.CombinationClickListener
import com.brivilio.salsapractice.ui.levels.LevelsFragment
import ui.binding.LevelsBinding
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import model.CardHeader
import model.CombinationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import viewmodel.PracticeViewModel

/** Start, Levels and Practice, through MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class PracticeFlowTest {

  /**
   * JUnit builds a new test object for each test, so every test starts from a newly created,
   * resumed activity.
   */
  private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  private val app = activity.application as SalsaPracticeApplication

  /**
   * Moves the simulated clock forward 20 ms and runs the main-thread tasks due by then.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

  private fun destination() =
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.currentDestination!!.id

  private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

  /**
   * Scoped to the activity, so every call returns the one instance held in the activity's store.
   * Factory builds it only the first time.
   */
  private fun viewModel() = ViewModelProvider(activity, PracticeViewModel.Factory(app))[PracticeViewModel::class.java]


  /** The level card of [level], and its combination cards (Random first). */
  private fun openLevels(level: Int): Pair<View, List<View>> {
    activity.findViewById<BottomNavigationView>(R.id.nav_view).findViewById<View>(R.id.navigation_levels).performClick()
    idle()
    // level picks a level card by index. The returned pair holds that card and its combination
    // chips in layout order.
    val card = activity.findViewById<ViewGroup>(R.id.levels_wrapper).getChildAt(level)
    val combinations = card.findViewById<ViewGroup>(R.id.combinations_wrapper)
    return card to (0 until combinations.childCount).map(combinations::getChildAt)
  }

  /**
   * selectCombination only logs the level argument, so a throwaway level is enough here.
   */
  private fun practise(name: String, vararg steps: String) =
    viewModel().selectCombination(CardHeader(name, null, R.drawable.comb_basic_icon, steps.toList()), CombinationItem(9, "Test", emptyList()))

  @Test
  fun startsOnPracticeAndTheBottomBarSwitchesScreens() {
    assertEquals(R.id.navigation_practice, destination())
    assertEquals("Start", text(R.id.start_button))
    val bar = activity.findViewById<BottomNavigationView>(R.id.nav_view)
    for (item in listOf(R.id.navigation_levels, R.id.navigation_profile, R.id.navigation_practice)) {
      bar.findViewById<View>(item).performClick()
      idle()
      assertEquals(item, destination())
    }
  }

  @Test
  fun levelsShowOneCardPerLevelWithRandomFirst() {
    val (card, combinations) = openLevels(1)
    // There must be one card for each entry of the app's levels data.
    assertEquals(app.levelsData.levels.size, activity.findViewById<ViewGroup>(R.id.levels_wrapper).childCount)
    assertEquals("Beginner", card.findViewById<TextView>(R.id.level_subtitle).text.toString())
    assertEquals(listOf("Random", "Cross Body", "Dile Que No"),
      combinations.map { it.findViewById<TextView>(R.id.combination_name).text.toString() })
  }

  @Test
  fun aTappedCombinationShowsOnPractice() {
    // Chip 2 is the second real combination, because Random sits at index 0.
    openLevels(1).second[2].performClick()
    idle()
    assertEquals(R.id.practiceFragment, destination())
    assertEquals("Dile Que No", text(R.id.combination_title))
    assertEquals("Basic", text(R.id.current_step))
    assertEquals("Dile Que No", text(R.id.next_step))
  }

  @Test
  fun theRandomChipPicksACombinationOfItsLevel() {
    openLevels(2).second[0].performClick()
    idle()
    assertEquals(R.id.practiceFragment, destination())
    assertEquals("Setenta", text(R.id.combination_title))
  }

  @Test
  fun theLevelCardPractisesAllItsCombinations() {
    // Tapping the card itself loads every combination of the level in order and lands on
    // navigation_practice, which is a different destination id from practiceFragment.
    openLevels(1).first.performClick()
    idle()
    assertEquals(R.id.navigation_practice, destination())
    assertEquals(listOf("Cross Body", "Dile Que No"), viewModel().combinations.map { it.name })
    assertEquals("Cross Body", text(R.id.combination_title))
  }

  @Test
  fun theEarlierCombinationClickListenerSelectsThroughTheMenu() {
    openLevels(1)
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    val levels = host.childFragmentManager.primaryNavigationFragment as LevelsFragment
    // A binding inflated with no parent is enough to build the listener and click its root.
    val binding = LevelsBinding.inflate(activity.layoutInflater, null, false)
    CombinationClickListener(levels, app.levelsData.levels[2].combinations[0], binding).onClick(binding.root)
    idle()
    assertEquals(R.id.practiceFragment, destination())
    assertEquals("Setenta", text(R.id.combination_title))
  }

  @Test
  fun theFirstLevelIsPractisedShuffled() {
    val level = app.levelsData.levels[0]
    // Repeats the same tap twenty times and keeps each resulting order. The set drops repeats.
    val orders = (1..20).map {
      openLevels(0).first.performClick()
      idle()
      viewModel().combinations.map { it.name }
    }.toSet()
    assertTrue(orders.all { it.sorted() == level.combinations.map { c -> c.name }.sorted() })
    // Every order must be a permutation of level 0's combinations, and exactly two distinct orders
    // must appear over the runs.
    assertEquals(2, orders.size)
  }

  @Test
  fun startPlaysTheStepsOneAfterAnotherAndStopsAtTheEnd() {
    practise("Pair", "Basic", "Enchufla")
    idle()
    activity.findViewById<View>(R.id.start_button).performClick()
    idle()
    assertEquals("Stop", text(R.id.start_button))
    assertEquals(activity.getColor(R.color.orange), activity.findViewById<View>(R.id.start_button).backgroundTintList!!.defaultColor)
    assertEquals("Basic", text(R.id.current_step))
    // advance moves to step 1 once Basic's clip ends. As the last step, it has no next step, which
    // shows as N/A.
    waitUntil { text(R.id.current_step) == "Enchufla" }
    assertEquals("N/A", text(R.id.next_step))
    waitUntil { text(R.id.start_button) == "Start" }
    // Past the last step, advance stops, rewinds to Basic and shows the finished toast, and the
    // button turns green again.
    assertEquals("Basic", text(R.id.current_step))
    assertEquals(activity.getColor(R.color.soft_flat_green), activity.findViewById<View>(R.id.start_button).backgroundTintList!!.defaultColor)
    assertEquals(activity.getString(R.string.practice_finished), ShadowToast.getTextOfLatestToast())
  }

  @Test
  fun stopHaltsTheRunningPractice() {
    practise("Pair", "Basic", "Enchufla")
    // Start and then Stop are clicked without idling, so Basic's completion can only arrive after
    // running is false.
    activity.findViewById<View>(R.id.start_button).performClick()
    activity.findViewById<View>(R.id.start_button).performClick()
    idle()
    assertEquals("Start", text(R.id.start_button))
    // Waiting close to a second in real time, then idling, gives any late completion time to run.
    // advance ignores it, so Basic stays current.
    Thread.sleep(900)
    idle()
    assertEquals("Basic", text(R.id.current_step))
  }

  @Test
  fun leavingThePracticeScreenStopsIt() {
    practise("Pair", "Basic", "Enchufla")
    activity.findViewById<View>(R.id.start_button).performClick()
    // The only action here is switching tabs. The test expects that alone to clear the running
    // flag.
    openLevels(0)
    assertEquals(false, viewModel().timer.running.value)
  }

  @Test
  fun anEmptyLevelLeavesNothingToStart() {
    // An empty level selects nothing: the title is empty, the next step shows N/A, and Start
    // cannot set running.
    viewModel().selectRandomCombination(CombinationItem(7, "Empty", emptyList()))
    idle()
    assertEquals("", text(R.id.combination_title))
    assertEquals("N/A", text(R.id.next_step))
    activity.findViewById<View>(R.id.start_button).performClick()
    idle()
    assertFalse(viewModel().timer.running.value!!)
    assertNull(viewModel().cardHeader.value)
  }
}
