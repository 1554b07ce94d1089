/*
 * Forwards every click to the listener's callback with the clicked view. The source id passed is
 * always 0.
 */
package callback;

import android.view.View;

/** Hands a bound view's click to the binding that owns it. */
public final class ClickHandler implements View.OnClickListener {

    public final Listener listener;

    public ClickHandler(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener._internalCallbackOnClick(0, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
