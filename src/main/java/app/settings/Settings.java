/*
 * Looks up the default SharedPreferences once, in the constructor, and exposes them through a
 * public final field that callers read directly.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The app's settings, kept in its default shared preferences. */
public final class Settings {

    public final SharedPreferences preferences;

    public Settings(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
