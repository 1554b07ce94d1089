/*
 * Keeps a typed reference to the ListView, which the superclass also receives through its
 * constructor.
 */
package app.scroll;

import android.widget.ListView;

/** Scrolls a ListView while a touch is held near its top or bottom edge. */
public final class ListAutoScrollTouchListener extends AutoScrollTouchListener {

    public final ListView listView;

    public ListAutoScrollTouchListener(ListView listView) {
        super(listView);
        this.listView = listView;
    }
}
