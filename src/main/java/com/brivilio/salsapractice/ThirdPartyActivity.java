/*
 * Shows an acknowledgements screen. onCreate draws the window edge to edge with dark status and
 * navigation bar icons, loads the layout, enables the action bar's up arrow and title, and fills a
 * text view with HTML from a string resource whose links respond to taps. onOptionsItemSelected
 * sends the up arrow through the back-press dispatcher, so leaving the screen behaves like the
 * system back action.
 */
package com.brivilio.salsapractice;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

/** Activity to display third-party acknowledgements with clickable links. */
public final class ThirdPartyActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        getWindow().getDecorView();
        // The compat controller picks the window controller for the running platform version.
        WindowInsetsControllerCompat windowController = new WindowInsetsControllerCompat(window, window.getDecorView());
        // Light appearance makes the bar icons dark, which suits a light background behind the
        // edge-to-edge content.
        windowController.setAppearanceLightStatusBars(true);
        windowController.setAppearanceLightNavigationBars(true);

        setContentView(R.layout.activity_third_party);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Set the title on the action bar.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Acknowledgements");
        }

        TextView textView = findViewById(R.id.third_party_text);
        // Without the link movement method, the anchors parsed below would be styled as links but
        // would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        String attributions = getString(R.string.attribution_text);

        textView.setText(Html.fromHtml(attributions, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle the back button click on the ActionBar.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            // Returning true marks the item as handled, so the superclass does not process it
            // again.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
