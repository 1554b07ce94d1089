/*
 * Drives the routines screen through Robolectric: MainActivity is set up, a RoutinesFragment is
 * attached to its content view, and routines are added through the editor dialog or straight
 * through the DAO. Helpers read the list back by laying out the RecyclerView and reading each
 * row's name, or read the view model's selection state directly. Because database writes finish on
 * other threads, every check on the list goes through waitUntil. The last tests close the shared
 * database and open the file again with Room, so they see what was written to disk.
 */
package com.brivilio.salsapractice

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.brivilio.salsapractice.db.SalsaPracticeDatabase
import com.brivilio.salsapractice.ui.routines.RoutinesFragment
import data.Routine
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The routines screen, hosted in MainActivity, and the database it keeps routines in. */
@RunWith(RobolectricTestRunner::class)
class RoutinesTest {

  /**
   * JUnit makes a new class instance for each test, so every test gets a freshly set-up activity
   * and fragment.
   */
  private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  private val fragment = RoutinesFragment().also {
    // commitNow attaches the fragment synchronously, so requireView works straight away in the
    // helpers.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
  }
  private val dao = SalsaPracticeDatabase.instance.routineDao()


  private fun view(id: Int) = fragment.requireView().findViewById<View>(id)

  private fun rows(): List<View> {
    val list = view(R.id.routines_list) as RecyclerView
    // A RecyclerView creates no child rows until it is measured and laid out; the 1000 by 2000 box
    // is tall enough for the three rows these tests use.
    list.measure(0, 0)
    list.layout(0, 0, 1000, 2000)
    return (0 until list.childCount).map(list::getChildAt)
  }

  private fun names() = rows().map { it.findViewById<TextView>(R.id.routine_name).text.toString() }

  /**
   * Reads the view model's state, not the row views; the !! fails if the routines have not loaded
   * yet.
   */
  private fun selected() = fragment.routinesViewModel.routines.value!!.filter { it.isSelected }.map { it.name }

  /**
   * With a null name the editor's default text is kept, which the first test expects to be "New
   * routine".
   */
  private fun saveInEditor(name: String? = null) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    if (name != null) dialog.findViewById<EditText>(R.id.routine_name_input)!!.setText(name)
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
  }

  private fun addThree() {
    // The inserts run on a separate thread that is joined, so all three rows are written before
    // the wait; later tests expect them listed in this insert order.
    thread { listOf("Warm up", "Turns", "Shines").forEach { dao.insert(Routine(0, it, null, false, listOf("Basic Steps"))) } }.join()
    waitUntil { names().size == 3 }
  }

  @Test
  fun aRoutineAddedThroughTheEditorIsListedAndKeptOnceTheDatabaseIsOpenedAgain() {
    view(R.id.routines_add).performClick()
    saveInEditor()
    waitUntil { names() == listOf("New routine") }
    // Closing the shared instance before reopening the same file means the query below reads
    // stored rows, not state held in memory.
    SalsaPracticeDatabase.instance.close()
    val reopened = Room.databaseBuilder(activity, SalsaPracticeDatabase::class.java, "salsa_practice.db")
      .allowMainThreadQueries().build()
    reopened.query("SELECT name FROM routines", null).use {
      assertEquals(1, it.count)
      it.moveToFirst()
      assertEquals("New routine", it.getString(0))
    }
  }

  @Test
  fun tappingARoutineEditsItsName() {
    addThree()
    // Row 1 is "Turns", so it is the name replaced in the expected list.
    rows()[1].performClick()
    saveInEditor("Right turns")
    waitUntil { names() == listOf("Warm up", "Right turns", "Shines") }
  }

  @Test
  fun theSelectionModeShowsItsOwnButtonsAndTapsToggleRoutines() {
    addThree()
    val outside = listOf(R.id.routines_add, R.id.routines_select, R.id.routines_delete_all)
    val inside = listOf(R.id.routines_select_all, R.id.routines_delete, R.id.routines_done)
    assertEquals(listOf(true, true, true, false, false, false), (outside + inside).map { view(it).visibility == View.VISIBLE })
    view(R.id.routines_select).performClick()
    waitUntil { view(R.id.routines_delete).visibility == View.VISIBLE }
    assertEquals(listOf(false, false, false, true, true, true), (outside + inside).map { view(it).visibility == View.VISIBLE })
    rows()[0].performClick()
    rows()[2].performClick()
    // A second tap on row 2 deselects it, so only "Warm up", from row 0, stays selected.
    rows()[2].performClick()
    assertEquals(listOf("Warm up"), selected())
    view(R.id.routines_done).performClick()
    waitUntil { view(R.id.routines_add).visibility == View.VISIBLE }
    assertEquals(emptyList<String>(), selected())
  }

  @Test
  fun deleteRemovesOnlyTheSelectedRoutines() {
    addThree()
    // A long press turns on selection mode and also selects the pressed row, as the next two
    // asserts check.
    rows()[1].performLongClick()
    assertEquals(true, fragment.routinesViewModel.isSelectable.value)
    assertEquals(listOf("Turns"), selected())
    view(R.id.routines_delete).performClick()
    waitUntil { names() == listOf("Warm up", "Shines") }
    assertEquals(false, fragment.routinesViewModel.isSelectable.value)
  }

  @Test
  fun selectAllThenDeleteEmptiesTheList() {
    addThree()
    view(R.id.routines_select).performClick()
    view(R.id.routines_select_all).performClick()
    assertEquals(listOf("Warm up", "Turns", "Shines"), selected())
    view(R.id.routines_delete).performClick()
    waitUntil { names().isEmpty() }
  }

  @Test
  fun aRoutinesDeleteButtonAndDeleteAllRemoveRoutines() {
    addThree()
    // The row's own delete button removes that routine without entering selection mode.
    rows()[0].findViewById<View>(R.id.routine_delete).performClick()
    waitUntil { names() == listOf("Turns", "Shines") }
    view(R.id.routines_delete_all).performClick()
    waitUntil { names().isEmpty() }
  }

  @Test
  fun theDatabaseIsAtVersionTwoAndMigratesVersionOneRoutines() {
    assertEquals(2, SalsaPracticeDatabase.instance.openHelper.readableDatabase.version)
    val name = "old.db"
    // Builds a version-1 file by hand, with the old table that has no description column and one
    // row in it.
    FrameworkSQLiteOpenHelperFactory().create(
      SupportSQLiteOpenHelper.Configuration.builder(activity).name(name).callback(object : SupportSQLiteOpenHelper.Callback(1) {
        override fun onCreate(db: SupportSQLiteDatabase) {
          db.execSQL("CREATE TABLE routines (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, combinations TEXT NOT NULL)")
          db.execSQL("INSERT INTO routines (name, combinations) VALUES ('Old', 'Setenta')")
        }
        // The file is new, so only onCreate runs and the empty upgrade is never needed.
        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
      }).build(),
    ).writableDatabase.close()
    // Room opens the version-1 file, so the migration to version 2 must run first.
    val migrated = Room.databaseBuilder(activity, SalsaPracticeDatabase::class.java, name).allowMainThreadQueries().build()
    // Id 1 is the old row, the first AUTOINCREMENT id; writing a description succeeds only if the
    // migration added that column.
    migrated.routineDao().update(Routine(1, "Old", "Kept from version 1", false, listOf("Setenta")))
    migrated.query("SELECT description, combinations FROM routines", null).use {
      it.moveToFirst()
      assertEquals("Kept from version 1", it.getString(0))
      assertEquals("Setenta", it.getString(1))
    }
  }
}
