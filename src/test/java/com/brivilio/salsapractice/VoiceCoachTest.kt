/*
 * Tests VoiceCoach against Robolectric's shadow SoundPool: which raw clip a phrase plays, when its
 * completion callback fires, how speakAll chains phrases, and how the settings choose volume and
 * audio stream. Each test builds a new coach from the application context and blocks on a
 * CountDownLatch, since callbacks come from timer threads.
 */
package com.brivilio.salsapractice

import androidx.preference.PreferenceManager
import app.settings.Settings
import app.voice.VoiceCoach
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.TimerTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VoiceCoachTest {

  private val context = RuntimeEnvironment.getApplication()

  private fun coach() = VoiceCoach(context, Settings(context))

  @Test
  fun playsTheClipNamedAfterThePhraseAndCallsBackAfterItsWords() {
    val coach = coach()
    val done = CountDownLatch(1)
    val started = System.currentTimeMillis()
    coach.speak("Cross Body Lead", null) { done.countDown() }
    assertTrue(shadowOf(coach.soundPool).wasResourcePlayed(R.raw.cross_body_lead))
    assertTrue(done.await(5, TimeUnit.SECONDS))
    // Three words at 700 ms each means the callback must arrive no sooner than 2100 ms after
    // speaking starts.
    assertTrue(System.currentTimeMillis() - started >= 3 * 700)
  }

  @Test
  fun speakAllPlaysEachPhraseInTurnThenCallsBackOnce() {
    val coach = coach()
    val done = CountDownLatch(1)
    coach.speakAll(listOf("Basic", "Enchufla")) { done.countDown() }
    // The first phrase's timer is kept here so it can be checked after the second phrase has taken
    // over.
    val firstTimer = coach.timer
    assertTrue(shadowOf(coach.soundPool).wasResourcePlayed(R.raw.basic))
    // The second clip has not played yet, which shows phrases are spoken one after another.
    assertFalse(shadowOf(coach.soundPool).wasResourcePlayed(R.raw.enchufla))
    assertTrue(done.await(5, TimeUnit.SECONDS))
    assertTrue(shadowOf(coach.soundPool).wasResourcePlayed(R.raw.enchufla))
    // The first phrase's timer is cancelled once the next one replaces it, so its thread ends.
    assertThrows(IllegalStateException::class.java) { firstTimer.schedule(object : TimerTask() { override fun run() {} }, 0) }
  }

  @Test
  fun aPhraseWithNoClipPlaysNothingButStillCallsBack() {
    val coach = coach()
    val done = CountDownLatch(1)
    coach.speak("Mambo", 10L) { done.countDown() }
    assertTrue(done.await(2, TimeUnit.SECONDS))
    // Goes through every R.raw field by reflection and checks that none of those clips was played.
    assertTrue(R.raw::class.java.fields.none { shadowOf(coach.soundPool).wasResourcePlayed(it.getInt(null)) })
  }

  @Test
  fun theSettingsPickTheVolumeAndTheStream() {
    // With nothing stored in the preferences the volume is 0.7.
    assertEquals(0.7f, shadowOf(coach().also { it.playSound("basic") }.soundPool).getResourcePlaybacks(R.raw.basic)[0].leftVolume)
    PreferenceManager.getDefaultSharedPreferences(context).edit()
      .putInt("voiceCoachVolume", 40).putBoolean("voiceStreamMedia", true).commit()
    // Clearing the log leaves only the second coach's messages to search.
    ShadowLog.clear()
    val coach = coach()
    coach.playSound("basic")
    assertEquals(0.4f, shadowOf(coach.soundPool).getResourcePlaybacks(R.raw.basic)[0].rightVolume)
    // Usage 1 is AudioAttributes.USAGE_MEDIA, chosen by the voiceStreamMedia setting.
    assertTrue(ShadowLog.getLogsForTag("[SalsaPractice] VoiceCoach").any { it.msg == "Audio usage set to 1" })
  }
}
