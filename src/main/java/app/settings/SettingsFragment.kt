package app.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.brivilio.salsapractice.R
import k0.b_2

/** The settings page: the voice coach, the profile and the disclaimer. */
class SettingsFragment : PreferenceFragmentCompat() {

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.preferences, rootKey)
    findPreference<Preference>("disclaimer")!!.onPreferenceClickListener = b_2(this)
  }

  companion object {
    /** Read by the disclaimer's click listener, which loads this class before it casts to it. */
    @JvmField val classInitMarker = 0
  }
}
