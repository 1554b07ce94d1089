/*
 * One listener class serves two unrelated callbacks: rich content that a keyboard commits into a
 * view, and a click on a preference. Each callback casts the single wrapped object to the type it
 * needs. An instance must therefore wrap a View to handle content commits and a SettingsFragment
 * to handle preference clicks. The wrong pairing throws a ClassCastException.
 */
package callback;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.preference.Preference;

import app.settings.SettingsFragment;

import com.brivilio.salsapractice.DisclaimerActivity;

/**
 * Wraps one object and casts it to whichever type the called method needs: a View for
 * onCommitContent, a SettingsFragment for onPreferenceClick.
 */
public final class CommitContentAndDisclaimerListener implements InputConnectionCompat.OnCommitContentListener, Preference.OnPreferenceClickListener {

    public final Object a;

    public CommitContentAndDisclaimerListener(Object obj) {
        this.a = obj;
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat payload, int flags, Bundle extras) {
        // The cast comes first, so a wrong wrapped type fails before any permission is requested.
        View view = (View) this.a;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and up, flag bit 1 asks for read permission on the content first; if that
        // request throws, the insert is refused.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                payload.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The unwrapped platform object travels on in the extras under the androidx key.
            InputContentInfo info = (InputContentInfo) payload.unwrap();
            // Works on a copy so the caller's bundle is not changed; a null bundle becomes a fresh
            // one.
            extras = extras == null ? new Bundle() : new Bundle(extras);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        // Builds the content as a one-item ClipData from the payload's description and content
        // URI, and marks it as coming from an input method.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(new ClipData(payload.getDescription(), new ClipData.Item(payload.getContentUri())), ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(payload.getLinkUri());
        builder.setExtras(extras);
        // performReceiveContent returns the part that no receiver consumed. A null result means
        // everything was taken, and it is reported to the keyboard as a successful commit.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The wrapped object must be a SettingsFragment; a click opens DisclaimerActivity and
        // returns false.
        SettingsFragment fragment = (SettingsFragment) this.a;
        fragment.startActivity(new Intent(fragment.getActivity(), DisclaimerActivity.class));
        return false;
    }
}
