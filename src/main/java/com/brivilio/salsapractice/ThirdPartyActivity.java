package com.brivilio.salsapractice;

import M.T_2;
import M.t0_2;
import M.u0_2;
import M.v0_2;

import a.a_2;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;

import g.O_2;
import g.k_2;

import l.f1_2;

/** Activity to display third-party acknowledgements with clickable links. */
public final class ThirdPartyActivity extends k_2 {

    /**
     * Edge-to-edge is enabled and the window controller configured before setContentView inflates
     * the layout.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        getWindow().getDecorView();
        // Pick the window controller for the running platform version.
        int sdkInt = Build.VERSION.SDK_INT;
        a_2 windowController;
        // Exactly one controller is built. API 30 and up gets v0_2, 26 to 29 gets u0_2 and
        // anything older gets t0_2, so API 28 takes the middle branch.
        if (sdkInt >= 30) {
            windowController = new v0_2(window);
        } else if (sdkInt >= 26) {
            windowController = new u0_2(window);
        } else {
            windowController = new t0_2(window);
        }
        windowController.Q(true);
        windowController.P(true);

        setContentView(R.layout.activity_third_party);

        O_2 actionBar = t();
        if (actionBar != null) {
            actionBar.W(true);
        }

        // Set the title on the action bar's toolbar when its display flags allow it.
        actionBar = t();
        if (actionBar != null) {
            f1_2 toolbarWrapper = (f1_2) actionBar.m;
            // g is set to true just before it is tested, so whenever the bit-8 check passes the
            // T_2.l call always runs.
            toolbarWrapper.g = true;
            toolbarWrapper.h = "Acknowledgements";
            // The title is stored in h either way, but the toolbar itself only changes when bit 8
            // of b is set.
            if ((toolbarWrapper.b & 8) != 0) {
                Toolbar toolbar = toolbarWrapper.a;
                toolbar.setTitle("Acknowledgements");
                if (toolbarWrapper.g) {
                    T_2.l(toolbar.getRootView(), "Acknowledgements");
                }
            }
        }

        TextView textView = findViewById(R.id.third_party_text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        String attributions = getString(R.string.attribution_text);

        // The links in the parsed HTML are clickable only because of the movement method set
        // above.
        textView.setText(Html.fromHtml(attributions, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle the back button click on the ActionBar.
        if (item.getItemId() == android.R.id.home) {
            // Returning true consumes the home item so the superclass does not handle it again.
            b().c();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
