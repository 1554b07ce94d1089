/*
 * Walks a list of combinations step by step. Two indices pick the combination and the step, and
 * show turns them into the three LiveData values the practice screen displays. While the practice
 * runs, the end of each spoken step triggers advance. select stops first, then replaces the list
 * and rewinds. After the last step the practice stops, rewinds and notifies the callback.
 */
package viewmodel

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.settings.Settings
import app.voice.VoiceCoach
import com.brivilio.salsapractice.SalsaPracticeApplication
import model.CardHeader
import model.CombinationItem
import model.StepSummary
import timer.TimerState

/**
 * The practice: the selected combinations, the step being danced and the next one. While the
 * timer runs, the voice coach speaks each step and the next becomes current once its clip is over.
 */
class PracticeViewModel(application: SalsaPracticeApplication) : AndroidViewModel(application) {

  /** The combinations to practise, in order. [refresh] shows the first one. */
  @JvmField var combinations: List<CardHeader> = emptyList()
  @JvmField val timer = TimerState()
  @JvmField val cardHeader = MutableLiveData<CardHeader?>()
  @JvmField val currentStep = MutableLiveData<StepSummary?>()
  @JvmField val nextStep = MutableLiveData<StepSummary?>()
  var callback: PracticeFragmentCallback? = null

  private val voiceCoach = VoiceCoach(application, Settings(application))
  /**
   * Completion callbacks are posted to this handler, so advance and its setValue calls always run
   * on the main thread, whichever thread the coach calls back on.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  private var combinationIndex = 0
  private var stepIndex = 0

  /** Shows the first step of the first combination. */
  fun refresh() {
    combinationIndex = 0
    stepIndex = 0
    show()
  }

  fun selectCombination(combination: CardHeader, level: CombinationItem) {
    Log.i(TAG, "Selected ${combination.name} of level ${level.subtitle}")
    select(listOf(combination))
  }

  /** Selects a random combination of the level; a level with none leaves nothing to practise. */
  fun selectRandomCombination(level: CombinationItem) {
    // randomOrNull gives null for an empty level, and listOfNotNull turns that into an empty
    // selection. show then clears the card and the current step.
    select(listOfNotNull(level.combinations.randomOrNull()))
  }

  /** The start button: starts a stopped practice and stops a running one. */
  fun toggle() {
    // A null running value counts as stopped.
    if (timer.running.value == true) stop() else start()
  }

  fun stop() {
    timer.running.value = false
    // Once running is false, any completion that still arrives returns at once in advance.
    voiceCoach.timer?.cancel()
  }

  private fun start() {
    // Without a current step label nothing starts, as after an empty selection.
    val label = currentStep.value?.label ?: return
    timer.running.value = true
    speak(label)
  }

  private fun select(selection: List<CardHeader>) {
    stop()
    combinations = selection
    refresh()
  }

  private fun speak(label: String) {
    voiceCoach.speak(label, null) { mainHandler.post { advance() } }
  }

  /** Makes the next step current, across the combinations; after the last, stops on the first. */
  private fun advance() {
    if (timer.running.value != true) return
    stepIndex++
    if (stepIndex >= combinations[combinationIndex].steps.size) {
      combinationIndex++
      stepIndex = 0
    }
    if (combinationIndex >= combinations.size) {
      stop()
      refresh()
      callback?.onPracticeFinished()
      return
    }
    show()
    val label = currentStep.value?.label
    // A step with no label is passed over at once without being spoken.
    if (label != null) speak(label) else advance()
  }

  private fun show() {
    val combination = combinations.getOrNull(combinationIndex)
    cardHeader.value = combination
    currentStep.value = combination?.let { StepSummary(it.steps.getOrNull(stepIndex), it.imageRes) }
    // The next step is looked up only within the current combination. On a combination's last
    // step, nextStep therefore holds a summary of no step.
    nextStep.value = StepSummary(combination?.steps?.getOrNull(stepIndex + 1), combination?.imageRes)
  }

  class Factory(private val application: SalsaPracticeApplication) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PracticeViewModel(application) as T
  }

  private companion object {
    const val TAG = "[SalsaPractice] Practice"
  }
}
