/*
 * Runs raw SQL against the routines table. Combination names live in one text column, joined by
 * newlines. Each read is LiveData from the invalidation tracker, which reruns its query whenever
 * the routines table is marked changed.
 */
package persistence

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.brivilio.salsapractice.db.SalsaPracticeDatabase
import data.Routine

/** Reads and writes the routines table. Writes run in a transaction, so the tracker sees them. */
class RoutineDao(private val database: SalsaPracticeDatabase) {

  /** All routines, in the order they were added, refreshed whenever the table changes. */
  fun all(): LiveData<List<Routine>> = database.invalidationTracker.createLiveData(arrayOf(TABLE), false) {
    database.query(SimpleSQLiteQuery("SELECT id, name, description, combinations FROM routines ORDER BY id"), null).use { cursor ->
      generateSequence { if (cursor.moveToNext()) cursor else null }.map {
        // Example: a stored "basic\nenchufla" reads back as [basic, enchufla]. An empty string
        // gives an empty list rather than a list holding one empty name.
        Routine(it.getLong(0), it.getString(1), it.getString(2), false, it.getString(3).split(SEPARATOR).filter(String::isNotEmpty))
      }.toList()
    }
  }

  /** The number of saved routines, refreshed whenever the table changes. */
  fun count(): LiveData<Int> = database.invalidationTracker.createLiveData(arrayOf(TABLE), false) {
    // count(*) always yields exactly one row, so moveToFirst cannot fail here.
    database.query(SimpleSQLiteQuery("SELECT count(*) FROM routines"), null).use { it.moveToFirst(); it.getInt(0) }
  }

  fun insert(routine: Routine) = write(
    "INSERT INTO routines (name, description, combinations) VALUES (?, ?, ?)",
    arrayOf(routine.name, routine.description, routine.combinations.joinToString(SEPARATOR)),
  )

  fun update(routine: Routine) = write(
    "UPDATE routines SET name = ?, description = ?, combinations = ? WHERE id = ?",
    arrayOf(routine.name, routine.description, routine.combinations.joinToString(SEPARATOR), routine.id),
  )

  fun delete(routine: Routine) = write("DELETE FROM routines WHERE id = ?", arrayOf(routine.id))

  fun deleteAll() = write("DELETE FROM routines", emptyArray())

  /**
   * Writes through the open helper's writable database. execSQL binds the args in order to the ?
   * placeholders.
   */
  private fun write(sql: String, args: Array<Any?>) = database.runInTransaction {
    database.openHelper.writableDatabase.execSQL(sql, args)
  }

  private companion object {
    const val TABLE = "routines"
    const val SEPARATOR = "\n"
  }
}
