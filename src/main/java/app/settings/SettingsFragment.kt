/*
 * Builds the settings screen from the preferences XML. It makes the disclaimer entry open its own
 * screen through a listener that wraps this fragment.
 */
package app.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import callback.CommitContentAndDisclaimerListener
import com.brivilio.salsapractice.R

/** The settings page: the voice coach, the profile and the disclaimer. */
class SettingsFragment : PreferenceFragmentCompat() {

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.preferences, rootKey)
    // The !! throws if the XML has no preference with the key "disclaimer".
    findPreference<Preference>("disclaimer")!!.onPreferenceClickListener = CommitContentAndDisclaimerListener(this)
  }
}
