/*
 * Checks two screens under Robolectric. The glossary list is compared with its raw JSON data, and
 * the acknowledgements activity is checked for its title, up button, clickable links and up
 * navigation.
 */
package com.brivilio.salsapractice

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import com.brivilio.salsapractice.ui.glossary.GlossaryFragment
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/** The glossary, hosted in MainActivity, and the acknowledgements screen. */
@RunWith(RobolectricTestRunner::class)
class GlossaryAcknowledgementsTest {

  @Test
  fun theGlossaryListsEveryTermOfItsDataFile() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val fragment = GlossaryFragment()
    // commitNow makes the fragment's view exist before the lookup below.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    val list = fragment.requireView().findViewById<RecyclerView>(R.id.glossary_list)
    // Measuring and laying out by hand makes the RecyclerView create its rows. Only rows that fit
    // in the 5000-pixel height are counted, so every term must fit there.
    list.measure(0, 0)
    list.layout(0, 0, 1000, 5000)
    val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.glossary_term).text.toString() }
    // Reads the raw resource as one JSON array and compares its term fields, in order, with the
    // rows shown.
    val data = JSONArray(activity.resources.openRawResource(R.raw.glossary).bufferedReader().use { it.readText() })
    assertEquals((0 until data.length()).map { data.getJSONObject(it).getString("term") }, shown)
  }

  @Test
  fun theAcknowledgementsShowTheirTitleUpButtonAndLinks() {
    val activity = Robolectric.buildActivity(ThirdPartyActivity::class.java).setup().get()
    val actionBar = activity.supportActionBar!!
    assertEquals("Acknowledgements", actionBar.title)
    assertTrue(actionBar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
    val text = activity.findViewById<TextView>(R.id.third_party_text)
    // LinkMovementMethod is what makes the URL spans respond to taps.
    assertTrue(text.movementMethod is LinkMovementMethod)
    val links = (text.text as Spanned).getSpans(0, text.text.length, URLSpan::class.java)
    assertTrue(links.any { it.url == "https://github.com/google/flexbox-layout" })
    // Handling the home item must return true and finish the activity.
    assertTrue(activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home) as MenuItem))
    assertTrue(activity.isFinishing)
  }
}
