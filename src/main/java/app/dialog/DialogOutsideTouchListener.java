/*
 * Tests each touch on a view against the dialog content's bounds, shifted by the stored insets. A
 * touch that lands outside them is copied and forwarded to the dialog's own touch handling. The
 * view's click is also performed, and the dialog's result decides whether the touch is consumed.
 * Touches inside the bounds are left to the view.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Passes touches outside the dialog's content area on to the dialog as outside touches. */
public final class DialogOutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;

    public final int insetLeft;

    public final int insetTop;

    public final int touchSlop;

    /**
     * Only the left and top edges of the rectangle are kept; they offset the content bounds in
     * onTouch, and its right and bottom are ignored.
     */
    public DialogOutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        // With inset left 16, content left 0 and content width 300, the horizontal test range is
        // 16 to 316.
        int left = this.insetLeft + content.getLeft();
        int right = content.getWidth() + left;
        int top = this.insetTop + content.getTop();
        int bottom = content.getHeight() + top;
        RectF rectF = new RectF(left, top, right, bottom);
        if (!rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
            // Action 1 is ACTION_UP and 4 is ACTION_OUTSIDE, so a release outside the content
            // reaches the dialog as an outside touch.
            if (motionEvent.getAction() == 1) {
                outsideEvent.setAction(4);
            }
            // Below API 28 the copy becomes ACTION_DOWN (0) placed at minus slop minus one on both
            // axes, overriding any change above, so the point lies outside the window by more than
            // the touch slop.
            if (Build.VERSION.SDK_INT < 28) {
                outsideEvent.setAction(0);
                outsideEvent.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
            }
            view.performClick();
            return this.dialog.onTouchEvent(outsideEvent);
        }
        return false;
    }
}
