/*
 * Adapts a Kotlin no-argument callback to a TimerTask, invoking it when the timer fires; a null
 * callback makes run do nothing.
 */
package app.voice;

import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackTimerTask extends TimerTask {

    public final Function0<Unit> callback;

    public CallbackTimerTask(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Function0<Unit> task = this.callback;
        if (task != null) {
            task.invoke();
        }
    }
}
