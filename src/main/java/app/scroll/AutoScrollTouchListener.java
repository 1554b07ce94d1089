/*
 * Turns how deep a held touch sits in a band along a view's edges into per-axis velocities, stored
 * in a shared ScrollerState. The first move that can scroll starts a ScrollRunnable, optionally
 * after a delay. Each frame it scrolls the list by a delta shaped by a ramp-up and ramp-down
 * curve, then reposts itself. This continues until a requested stop has ramped down or the list
 * cannot scroll further. Scroll checks and scrolling cast this object to
 * ListAutoScrollTouchListener and use only the vertical velocity.
 */
package app.scroll;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

/** Scrolls a list while a touch is held near its top or bottom edge. */
public abstract class AutoScrollTouchListener implements View.OnTouchListener {

    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public final View target;

    /**
     * Set once scrolling has started in the current gesture and cleared on ACTION_DOWN, so the
     * activation delay applies at most once per gesture.
     */
    public boolean alreadyDelayed;

    /**
     * Set on ACTION_DOWN; the runnable sends the target a single cancel event on its first
     * scrolling frame, so the target drops its own handling of the gesture.
     */
    public boolean needsCancel;

    /**
     * True from a start until the runnable's first run, which resets the timing; requestStop reads
     * it to tell that scrolling has not begun.
     */
    public boolean needsReset;

    public boolean animating;

    /**
     * Starts false, and while false onTouch returns false without looking at the event.
     */
    public boolean enabled;

    /**
     * Chooses the edgeValue mode: 0 and 1 grade positions inside the band, 1 also counts positions
     * past the edge while animating, and 2 grades only positions past the edge.
     */
    public int edgeType;

    public ScrollRunnable runnable;

    public int activationDelay;

    public final ScrollerState scroller = new ScrollerState();

    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();

    /**
     * In each of these arrays index 0 is the horizontal axis and index 1 the vertical.
     */
    public float[] relativeEdges = {0.0f, 0.0f};

    public float[] maximumEdges = {Float.MAX_VALUE, Float.MAX_VALUE};

    public float[] relativeVelocity = {0.0f, 0.0f};

    public float[] minimumVelocity = {0.0f, 0.0f};

    public float[] maximumVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};

    public AutoScrollTouchListener(View view) {
        this.target = view;
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Converts 1575 dp per second to pixels per millisecond; at density 2 this is 3150 px, or
        // 3.15 px/ms.
        int maxVelocityPixels = (int) ((1575.0f * displayMetrics.density) + 0.5f);
        float maxVelocity = maxVelocityPixels / 1000.0f;
        this.maximumVelocity[1] = maxVelocity;
        this.maximumVelocity[0] = maxVelocity;
        // At density 2 the 315 dp minimum becomes 630 px, or 0.63 px/ms.
        int minVelocityPixels = (int) ((315.0f * displayMetrics.density) + 0.5f);
        float minVelocity = minVelocityPixels / 1000.0f;
        this.minimumVelocity[1] = minVelocity;
        this.minimumVelocity[0] = minVelocity;
        this.edgeType = 1;
        this.maximumEdges[0] = Float.MAX_VALUE;
        this.maximumEdges[1] = Float.MAX_VALUE;
        // The edge band is 20% of the touched view's size on each axis, uncapped because the
        // maximum edges stay at Float.MAX_VALUE.
        this.relativeEdges[0] = 0.2f;
        this.relativeEdges[1] = 0.2f;
        // Full edge depth gives 0.001 of the target's size per millisecond, so a 1000 px target
        // yields 1 px/ms before clamping.
        this.relativeVelocity[0] = 0.001f;
        this.relativeVelocity[1] = 0.001f;
        this.activationDelay = TAP_TIMEOUT;
        ScrollerState scrollerState = this.scroller;
        scrollerState.rampUpDuration = 500;
        scrollerState.rampDownDuration = 500;
    }

    public static float clamp(float value, float min, float max) {
        // The maximum is tested first, so if min exceeds max the result is max.
        return value > max ? max : value < min ? min : value;
    }

    /**
     * Subtracts the leading-edge value from the trailing-edge value, so a negative result scrolls
     * toward the start. Example: size 1000, position 50, band 200 gives leading 0.75 and trailing
     * 0, so the value is -0.75. The default interpolator squares this to 0.5625, and the target
     * velocity is 0.001 × 1000 = 1. Clamping 0.5625 into [0.63, 3.15] then returns -0.63 at
     * density 2.
     */
    public final float computeVelocity(int axis, float position, float size, float targetSize) {
        float edgeSize = clamp(this.relativeEdges[axis] * size, 0.0f, this.maximumEdges[axis]);
        float leadingValue = edgeValue(position, edgeSize);
        float value = edgeValue(size - position, edgeSize) - leadingValue;
        float scale;
        if (value < 0.0f) {
            scale = clamp(-this.interpolator.getInterpolation(-value), -1.0f, 1.0f);
        } else if (value > 0.0f) {
            scale = clamp(this.interpolator.getInterpolation(value), -1.0f, 1.0f);
        } else {
            scale = 0.0f;
        }
        if (scale == 0.0f) {
            return 0.0f;
        }
        float relative = this.relativeVelocity[axis];
        float min = this.minimumVelocity[axis];
        float max = this.maximumVelocity[axis];
        float targetVelocity = relative * targetSize;
        if (scale > 0.0f) {
            return clamp(scale * targetVelocity, min, max);
        }
        return -clamp(-scale * targetVelocity, min, max);
    }

    public final boolean canScroll() {
        ScrollerState scrollerState = this.scroller;
        float velocityY = scrollerState.velocityY;
        // A zero velocity gives NaN here, which casts to 0 and counts as no vertical movement.
        int verticalDirection = (int) (velocityY / Math.abs(velocityY));
        float velocityX = scrollerState.velocityX;
        int horizontalDirection = (int) (velocityX / Math.abs(velocityX));
        if (verticalDirection != 0) {
            ListView listView = ((ListAutoScrollTouchListener) this).listView;
            int count = listView.getCount();
            if (count == 0) {
                return false;
            }
            int childCount = listView.getChildCount();
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            // Scrolling down is possible while items lie beyond the last visible one or the last
            // child's bottom extends past the list's height.
            if (verticalDirection > 0) {
                return firstVisiblePosition + childCount < count
                        || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight();
            }
            // Scrolling up is possible while the first visible position is above 0 or the first
            // child's top is above the list's top.
            return verticalDirection < 0 && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0);
        }
        return false;
    }

    /**
     * For types 0 and 1 the value falls linearly from 1 at the edge to 0 at the band's inner side;
     * position 50 with band 200 gives 0.75. For type 2, position -100 with band 200 gives 0.5. A
     * zero-width band always yields 0.
     */
    public final float edgeValue(float current, float leading) {
        if (leading == 0.0f) {
            return 0.0f;
        }
        int type = this.edgeType;
        if (type != 0 && type != 1) {
            if (type == 2 && current < 0.0f) {
                return current / (-leading);
            }
        } else if (current < leading) {
            if (current >= 0.0f) {
                return 1.0f - (current / leading);
            }
            if (this.animating && type == 1) {
                return 1.0f;
            }
        }
        return 0.0f;
    }

    /** Stops at once if scrolling has not started yet, otherwise starts ramping down. */
    public final void requestStop() {
        // If the runnable has not run yet, clearing animating makes its first check return without
        // scrolling.
        if (this.needsReset) {
            this.animating = false;
        } else {
            ScrollerState scrollerState = this.scroller;
            long now = AnimationUtils.currentAnimationTimeMillis();
            // The ramp-down lasts as long as scrolling has run, capped at rampDownDuration: 200 ms
            // of scrolling ramps down over 200 ms, 800 ms over 500.
            int elapsed = (int) (now - scrollerState.startTime);
            int rampDown = scrollerState.rampDownDuration;
            int effectiveRampDown = 0;
            if (elapsed > rampDown) {
                effectiveRampDown = rampDown;
            } else if (elapsed >= 0) {
                effectiveRampDown = elapsed;
            }
            scrollerState.effectiveRampDown = effectiveRampDown;
            // Read while stopTime is still -1, so this captures the current ramp-up value.
            scrollerState.stopValue = scrollerState.getValueAt(now);
            scrollerState.stopTime = now;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        // ACTION_DOWN (0) resets the gesture flags and falls through with ACTION_MOVE (2) to the
        // velocity update. ACTION_UP (1) and ACTION_CANCEL (3) request a stop, and other actions
        // are ignored.
        if (actionMasked == 0) {
            this.needsCancel = true;
            this.alreadyDelayed = false;
        } else if (actionMasked != 1) {
            if (actionMasked != 2) {
                if (actionMasked != 3) {
                    return false;
                }
                requestStop();
                return false;
            }
        } else {
            requestStop();
            return false;
        }
        float velocityX = computeVelocity(0, motionEvent.getX(), view.getWidth(), this.target.getWidth());
        float velocityY = computeVelocity(1, motionEvent.getY(), view.getHeight(), this.target.getHeight());
        ScrollerState scrollerState = this.scroller;
        scrollerState.velocityX = velocityX;
        scrollerState.velocityY = velocityY;
        // While already animating, moves only refresh the velocities, which the runnable reads on
        // each frame.
        if (!this.animating && canScroll()) {
            if (this.runnable == null) {
                this.runnable = new ScrollRunnable();
            }
            this.animating = true;
            this.needsReset = true;
            if (!this.alreadyDelayed && this.activationDelay > 0) {
                View targetView = this.target;
                ScrollRunnable scrollRunnable = this.runnable;
                ViewCompat.postOnAnimationDelayed(targetView, scrollRunnable, this.activationDelay);
            } else {
                this.runnable.run();
            }
            this.alreadyDelayed = true;
        }
        // Always returns false, so the view keeps receiving and handling the events itself.
        return false;
    }

    /**
     * Timing and velocity state shared by onTouch, requestStop and ScrollRunnable.
     */
    public static final class ScrollerState {

        public int rampUpDuration;

        public long startTime = Long.MIN_VALUE;

        public float velocityX;

        public float velocityY;

        public float stopValue;

        public int effectiveRampDown;

        public long lastDeltaTime = 0L;

        /**
         * A value of -1 means no stop has been requested.
         */
        public long stopTime = -1;

        public int rampDownDuration;

        /**
         * Ramps up linearly from 0 to 0.5 over rampUpDuration, so 250 ms into a 500 ms ramp gives
         * 0.25. After a stop it rises from 1 minus stopValue to 1 over effectiveRampDown;
         * stopValue 0.5 gives 0.5 rising to 1.
         */
        public final float getValueAt(long time) {
            long start = this.startTime;
            if (time < start) {
                return 0.0f;
            }
            long stop = this.stopTime;
            if (stop >= 0L && time >= stop) {
                float value = this.stopValue;
                return (AutoScrollTouchListener.clamp(((float) (time - stop)) / this.effectiveRampDown, 0.0f, 1.0f) * value) + (1.0f - value);
            }
            return AutoScrollTouchListener.clamp(((float) (time - start)) / this.rampUpDuration, 0.0f, 1.0f) * 0.5f;
        }
    }

    public final class ScrollRunnable implements Runnable {

        @Override
        public final void run() {
            AutoScrollTouchListener listener = AutoScrollTouchListener.this;
            if (!listener.animating) {
                return;
            }
            // The first run after a start stamps the start time and clears any stop, so timing
            // begins when scrolling does and not at the touch.
            if (listener.needsReset) {
                listener.needsReset = false;
                ScrollerState state = listener.scroller;
                long startTime = AnimationUtils.currentAnimationTimeMillis();
                state.startTime = startTime;
                state.stopTime = -1L;
                state.lastDeltaTime = startTime;
                state.stopValue = 0.5f;
            }
            ScrollerState scrollerState = listener.scroller;
            // Scrolling ends once a stop was requested and its ramp-down window has elapsed.
            boolean finished = scrollerState.stopTime > 0L
                    && AnimationUtils.currentAnimationTimeMillis() > scrollerState.stopTime + scrollerState.effectiveRampDown;
            if (!finished && listener.canScroll()) {
                if (listener.needsCancel) {
                    listener.needsCancel = false;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Action 3 is ACTION_CANCEL.
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    listener.target.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (scrollerState.lastDeltaTime == 0L) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long now = AnimationUtils.currentAnimationTimeMillis();
                float value = scrollerState.getValueAt(now);
                long elapsed = now - scrollerState.lastDeltaTime;
                scrollerState.lastDeltaTime = now;
                // The factor 4v(1 − v) is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
                // Example: 16 ms at v = 0.5 with velocity -0.63 gives (int) -10.08, which is -10;
                // the cast truncates toward zero.
                int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scrollerState.velocityY);
                ListScroller.scrollListBy(((ListAutoScrollTouchListener) listener).listView, delta);
                View view = listener.target;
                // Posts this runnable again on the next animation frame, so the loop continues
                // until the checks above fail.
                ViewCompat.postOnAnimation(view, this);
                return;
            }
            // Clearing animating lets a later move start a new scroll.
            listener.animating = false;
        }
    }
}
