package k0;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.fragment.app.o_2;
import androidx.preference.Preference;

import app.settings.SettingsFragment;

import com.brivilio.salsapractice.DisclaimerActivity;

import h0.a0_2;

import q2.g_2;

/**
 * Wraps one object and casts it to whichever type the called method needs: a View for b, a
 * SettingsFragment for a.
 */
public final class b_2 implements e_2, g_2.b_2, Preference.e_2, Preference.d_2, i0.d_2 {

    public final Object a;

    public b_2(Object obj) {
        this.a = obj;
    }

    public boolean b(f_2 payload, int flags, Bundle extras) {
        View view = (View) this.a;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and up, flag bit 1 asks for read permission on the content first; if that
        // request throws, the insert is refused.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                payload.a.d();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) payload.a.b();
            // Works on a copy so the caller's bundle is not changed; a null bundle becomes a fresh
            // one.
            extras = extras == null ? new Bundle() : new Bundle(extras);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        h0.c.b_2 builder = sdkInt >= 31 ? new h0.c.a_2(new ClipData(payload.a.a(), new ClipData.Item(payload.a.c())), 2) : new h0.c.c_2(new ClipData(payload.a.a(), new ClipData.Item(payload.a.c())), 2);
        builder.a(payload.a.e());
        builder.setExtras(extras);
        return a0_2.g(view, builder.build()) == null;
    }

    @Override
    public boolean a(Preference preference) {
        // The wrapped object must be a SettingsFragment; a click opens DisclaimerActivity and
        // returns false.
        o_2 fragment = (SettingsFragment) this.a;
        int classInitMarker = SettingsFragment.classInitMarker;
        l3.g_2.e(fragment, "this$0");
        l3.g_2.e(preference, "it");
        fragment.V(new Intent(fragment.g(), DisclaimerActivity.class));
        return false;
    }
}
