/*
 * A single static helper that passes a pixel offset straight to ListView.scrollListBy.
 */
package app.scroll;

import android.widget.ListView;

public final class ListScroller {

    /** Scrolls the list by the given number of pixels, down for a positive count. */
    public static void scrollListBy(ListView listView, int pixels) {
        listView.scrollListBy(pixels);
    }
}
