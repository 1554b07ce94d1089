/*
 * Exposes profile values as LiveData. Name and profession are reread from the preferences on every
 * preference change, and the routine count follows the database. The id is generated on first use
 * and then stored.
 */
package profile

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.settings.Settings
import com.brivilio.salsapractice.db.SalsaPracticeDatabase
import kotlin.random.Random

/**
 * The profile: the user's name and profession from the settings, the number of saved routines
 * and the user's id, drawn once and kept in the settings.
 */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {

  private val preferences = Settings(application).preferences

  @JvmField val userName = MutableLiveData<String?>()
  @JvmField val profession = MutableLiveData<String?>()
  @JvmField val userCount = MediatorLiveData<Int>()
  @JvmField val userId: Int

  /** Kept in a field: the preferences hold their listeners weakly. */
  private val settingsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> readSettings() }

  init {
    // Reads SalsaPracticeDatabase.instance, so the application must have built the database before
    // this model is created.
    userCount.addSource(SalsaPracticeDatabase.instance.routineDao().count()) { userCount.value = it }
    // A stored 0 counts as no id, so the random draw starts at 1. Its upper bound, Int.MAX_VALUE,
    // is exclusive.
    userId = preferences.getInt(USER_ID, 0).takeIf { it != 0 } ?: Random.nextInt(1, Int.MAX_VALUE).also {
      preferences.edit().putInt(USER_ID, it).apply()
    }
    readSettings()
    preferences.registerOnSharedPreferenceChangeListener(settingsListener)
  }

  private fun readSettings() {
    userName.value = preferences.getString("userName", null)
    profession.value = preferences.getString("profession", null)
  }

  /**
   * Unregisters the same listener object, so it stops being called once the model is cleared.
   */
  override fun onCleared() = preferences.unregisterOnSharedPreferenceChangeListener(settingsListener)

  private companion object {
    const val USER_ID = "userId"
  }
}
