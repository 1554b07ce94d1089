/*
 * Drives MainActivity's Profile tab and its settings page under Robolectric, with preferences
 * seeded before each launch. The tests check that settings reach the profile and the voice coach.
 * Two further tests call CommitContentAndDisclaimerListener.onCommitContent directly: one with a
 * granted content item, and one whose permission request is made to fail.
 */
package com.brivilio.salsapractice

import android.content.ClipDescription
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.TextView
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SeekBarPreference
import app.settings.Settings
import app.settings.SettingsFragment
import app.voice.VoiceCoach
import callback.CommitContentAndDisclaimerListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import data.Routine
import java.lang.reflect.Proxy
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.brivilio.salsapractice.db.SalsaPracticeDatabase

/** The Profile tab, the settings page it opens and the disclaimer. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {

  private lateinit var preferences: SharedPreferences
  private lateinit var activity: MainActivity

  @Before
  fun launch() {
    preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    // commit writes synchronously, and the activity is built only afterwards, so it reads the
    // seeded name and profession.
    preferences.edit().putString("userName", "Ana").putString("profession", "Teacher").commit()
    activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  }

  /**
   * Advances the main looper 10 ms so that clicks and navigation settle.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

  private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()


  private fun openProfile() {
    activity.findViewById<BottomNavigationView>(R.id.nav_view).findViewById<View>(R.id.navigation_profile).performClick()
    idle()
  }

  private fun openSettings(): SettingsFragment {
    openProfile()
    activity.findViewById<View>(R.id.option_settings).performClick()
    idle()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    assertEquals(R.id.navigation_settings, host.navController.currentDestination!!.id)
    // Once navigation has landed on the settings page, it is the nav host's primary fragment.
    return host.childFragmentManager.primaryNavigationFragment as SettingsFragment
  }

  @Test
  fun theProfileShowsTheSettingsTheRoutineCountAndAKeptId() {
    openProfile()
    assertEquals("Ana", text(R.id.profile_user_name))
    assertEquals("Teacher", text(R.id.profile_profession))
    // 0 is getInt's default for a missing key, so a non-zero id shows that one was stored.
    val id = preferences.getInt("userId", 0)
    assertNotEquals(0, id)
    assertEquals(id.toString(), text(R.id.profile_user_id))
    waitUntil { text(R.id.profile_routines) == "0" }
    // The insert runs on its own thread, and join makes sure it has finished before the count is
    // awaited.
    thread { SalsaPracticeDatabase.instance.routineDao().insert(Routine(0, "Warm up", null, false, emptyList())) }.join()
    waitUntil { text(R.id.profile_routines) == "1" }
    // A second activity must show the same id, which shows the id is read back rather than made
    // again.
    val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    again.findViewById<BottomNavigationView>(R.id.nav_view).findViewById<View>(R.id.navigation_profile).performClick()
    idle()
    assertEquals(id.toString(), again.findViewById<TextView>(R.id.profile_user_id).text.toString())
  }

  @Test
  fun aNameSetInTheSettingsShowsOnTheProfile() {
    val settings = openSettings()
    // Setting the preference's text persists it to the default preferences, which the profile
    // reads.
    settings.findPreference<EditTextPreference>("userName")!!.text = "Bea"
    // Back returns from settings to the profile, which must then show the new name.
    activity.onBackPressedDispatcher.onBackPressed()
    idle()
    assertEquals("Bea", text(R.id.profile_user_name))
  }

  @Test
  fun theVolumeSetInTheSettingsReachesTheVoiceCoach() {
    val volume = openSettings().findPreference<SeekBarPreference>("voiceCoachVolume")!!
    assertEquals(70, volume.value)
    volume.value = 30
    val coach = VoiceCoach(activity, Settings(activity))
    coach.playSound("setenta")
    // The slider's 30 reaches a new coach's playback as a volume of 0.3, that is 30 divided by
    // 100. 70 is the value before the change.
    assertEquals(0.3f, shadowOf(coach.soundPool).getResourcePlaybacks(R.raw.setenta)[0].leftVolume)
  }

  @Test
  fun theDisclaimerEntryOpensTheDisclaimer() {
    openSettings().findPreference<Preference>("disclaimer")!!.performClick()
    // Robolectric records the started intent instead of launching it, so the test builds the
    // disclaimer activity from that intent by hand.
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(DisclaimerActivity::class.java.name, intent.component!!.className)
    val disclaimer = Robolectric.buildActivity(DisclaimerActivity::class.java, intent).setup().get()
    assertEquals(activity.getString(R.string.disclaimer_text), disclaimer.findViewById<TextView>(R.id.disclaimer_text).text.toString())
  }

  /**
   * Builds an item with a content URI, a PNG description and a link URI.
   */
  private fun content(): InputContentInfoCompat =
    InputContentInfoCompat(Uri.parse("content://images/1"), ClipDescription("image", arrayOf("image/png")), Uri.parse("https://example.org/1"))

  @Test
  fun committedContentReachesTheViewWithItsExtrasCopied() {
    val view = View(activity)
    var received: ContentInfoCompat? = null
    // Returning null from the receive listener means it consumed all of the content.
    ViewCompat.setOnReceiveContentListener(view, arrayOf("image/*")) { _, payload -> received = payload; null }
    val extras = Bundle().apply { putString("origin", "keyboard") }
    // The listener must accept the commit and pass on the source, the content URI, the link and a
    // copy of the extras.
    assertTrue(CommitContentAndDisclaimerListener(view).onCommitContent(content(), InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, extras))
    val payload = received!!
    assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, payload.source)
    assertEquals(Uri.parse("content://images/1"), payload.clip.getItemAt(0).uri)
    assertEquals(Uri.parse("https://example.org/1"), payload.linkUri)
    assertEquals("keyboard", payload.extras!!.getString("origin"))
    assertTrue(payload.extras!!.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
    // The copied extras gain the INPUT_CONTENT_INFO entry while the caller's Bundle stays
    // unchanged.
    assertFalse(extras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
  }

  @Test
  fun committedContentIsRefusedWhenItsPermissionIsRefused() {
    val content = content()
    val tokenType = Class.forName("com.android.internal.inputmethod.IInputContentUriToken")
    // Every method call on this proxy throws SecurityException.
    val token = Proxy.newProxyInstance(tokenType.classLoader, arrayOf(tokenType)) { _, _, _ -> throw SecurityException("refused") }
    // Reflection puts the proxy into the private token field of the wrapped InputContentInfo, so
    // asking for the read permission throws.
    InputContentInfo::class.java.getDeclaredField("mUriToken").apply { isAccessible = true }.set(content.unwrap(), token)
    var received = false
    val view = View(activity)
    ViewCompat.setOnReceiveContentListener(view, arrayOf("image/*")) { _, _ -> received = true; null }
    // A failed permission request makes onCommitContent return false and keeps the content from
    // reaching the view.
    assertFalse(CommitContentAndDisclaimerListener(view).onCommitContent(content, InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null))
    assertFalse(received)
  }
}
