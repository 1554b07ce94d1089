/*
 * Loads the level catalogue from a raw JSON resource and opens the Room database into a static
 * field. Both happen in Application.onCreate, which runs before any activity, so screens can read
 * them without checks.
 */
package com.brivilio.salsapractice

import android.app.Application
import androidx.room.Room
import com.brivilio.salsapractice.db.SalsaPracticeDatabase
import model.CardHeader
import model.CombinationItem
import org.json.JSONArray
import org.json.JSONObject

/** The levels the app offers, as read from res/raw/levels.json. */
class LevelsData(val levels: List<CombinationItem>)

class SalsaPracticeApplication : Application() {

  lateinit var levelsData: LevelsData

  override fun onCreate() {
    super.onCreate()
    levelsData = LevelsData(readLevels())
    SalsaPracticeDatabase.instance =
      Room.databaseBuilder(this, SalsaPracticeDatabase::class.java, "salsa_practice.db").build()
  }

  private fun readLevels(): List<CombinationItem> {
    val text = resources.openRawResource(R.raw.levels).bufferedReader().use { it.readText() }
    return objects(JSONObject(text).getJSONArray("levels")).map { level ->
      val combinations = objects(level.getJSONArray("combinations")).map { combination ->
        val steps = combination.getJSONArray("steps")
        // Each combination becomes a header with no title resource. Its icon name is resolved to a
        // drawable id at run time, and getIdentifier gives 0 when no such drawable exists.
        CardHeader(
          combination.getString("name"),
          null,
          resources.getIdentifier(combination.getString("icon"), "drawable", packageName),
          (0 until steps.length()).map { steps.getString(it) },
        )
      }
      CombinationItem(level.getInt("id"), level.getString("subtitle"), combinations)
    }
  }

  /**
   * Turns a JSONArray into a list of its objects. getJSONObject throws if an element is not an
   * object.
   */
  private fun objects(array: JSONArray) = (0 until array.length()).map { array.getJSONObject(it) }
}
