/*
 * Exercises four helpers directly under Robolectric: a list auto-scroll touch listener driven by
 * simulated frames, a dialog outside-touch listener, bounded short reads from a byte buffer, and
 * Duration's normalisation, printing, ordering and millisecond conversion.
 */
package com.brivilio.salsapractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import adapters.ImageBindingAdapters;
import app.buffer.BufferReader;
import app.dialog.DialogOutsideTouchListener;
import app.scroll.ListAutoScrollTouchListener;
import j$.time.Duration;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pieces a caller attaches, each through its own code. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * Builds a single-pointer event whose down time and event time are both now, with no meta
     * state.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * Each step moves the main looper's clock forward 16 ms, about one 60 Hz frame, and runs
     * whatever the listener posted. 60 frames come to nearly a second.
     */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    @Test
    public void aTouchHeldNearTheBottomScrollsTheListDownAndAReleaseStopsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            rows.add("Row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(list);
        // An exact 400 by 1000 layout with 200 rows leaves plenty to scroll and gives the rows
        // real positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);
        ListAutoScrollTouchListener listener = new ListAutoScrollTouchListener(list);
        listener.enabled = true;
        list.setOnTouchListener(listener);

        // The touch goes down at y 980 and moves to 985, within the last 20 pixels of the
        // 1000-pixel list.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 980));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 985));
        frames(60);
        int scrolled = list.getFirstVisiblePosition();
        assertTrue(scrolled > 0);

        // After release the listener must stop animating, and 30 further frames must leave the
        // first visible row where it was.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 985));
        frames(60);
        assertFalse(listener.animating);
        int stopped = list.getFirstVisiblePosition();
        frames(30);
        assertEquals(stopped, list.getFirstVisiblePosition());
    }

    @Test
    public void aReleaseOutsideTheContentReachesTheDialogAsAnOutsideTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new View(activity));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View decor = dialog.getWindow().getDecorView();
        // The decor view is laid out as a 500 by 500 square, so (250, 250) lies inside it and
        // (600, 600) outside.
        decor.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 500, 500);
        DialogOutsideTouchListener listener = new DialogOutsideTouchListener(dialog, new Rect(0, 0, 0, 0));

        assertFalse(listener.onTouch(decor, touch(MotionEvent.ACTION_UP, 250, 250)));
        assertTrue(dialog.isShowing());
        // Only the outside release is consumed, and it dismisses the dialog, which was allowed to
        // cancel on an outside touch.
        assertTrue(listener.onTouch(decor, touch(MotionEvent.ACTION_UP, 600, 600)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void readShortReadsWithinTheLimitAndGivesZeroPastIt() {
        BufferReader reader = new BufferReader();
        assertNotNull(ImageBindingAdapters.instance);
        // The shorts are stored big-endian at absolute bytes 0, 2 and 4. Absolute puts leave the
        // buffer's position at 0.
        reader.buffer = ByteBuffer.allocate(8).putShort(0, (short) 1).putShort(2, (short) 7).putShort(4, (short) 9);
        reader.offset = 2;
        reader.limit = 4;
        // Reads count from offset. Index 0 reads byte 2, giving 7, and index 2 reads byte 4,
        // giving 9. Index 4 reaches the limit of 4 and gives 0.
        assertEquals(7, reader.readShort(0));
        assertEquals(9, reader.readShort(2));
        assertEquals(0, reader.readShort(4));
    }

    @Test
    public void durationNormalisesPrintsOrdersAndGivesMillis() {
        // c(5, -1) must read back as 4 seconds plus 999,999,999 nanoseconds, so the nanosecond
        // part stays between 0 and 999,999,999.
        Duration borrowed = Duration.c(5, -1);
        assertEquals(4, borrowed.getSeconds());
        assertEquals(999_999_999, borrowed.getNano());
        // -1500 ms is held as -2 seconds plus 500,000,000 nanoseconds, which adds up to -1.5 s.
        Duration negative = Duration.ofMillis(-1500);
        assertEquals(-2, negative.getSeconds());
        assertEquals(500_000_000, negative.getNano());
        assertEquals("PT0S", Duration.ofMillis(0).toString());
        assertEquals("PT1.5S", Duration.ofMillis(1500).toString());
        assertEquals("PT-1.5S", negative.toString());
        // -500 ms is held as -1 s plus 0.5 s, yet prints as PT-0.5S. 3661 s prints as 1 hour, 1
        // minute and 1 second.
        assertEquals("PT-0.5S", Duration.ofMillis(-500).toString());
        assertEquals("PT1H1M1S", Duration.c(3661, 0).toString());
        // Ordering goes by value, so -1.5 s sorts before -0.5 s.
        assertTrue(negative.compareTo(Duration.ofMillis(-500)) < 0);
        assertTrue(Duration.c(1, 2).compareTo(Duration.c(1, 1)) > 0);
        assertEquals(Duration.ofMillis(1500), Duration.c(1, 500_000_000));
        assertEquals(-1500, negative.toMillis());
    }
}
