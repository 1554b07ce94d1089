package app.voice;

import java.util.TimerTask;

public final class CallbackTimerTask extends TimerTask {

    public final k3.a_2<c3.e_2> callback;

    public CallbackTimerTask(k3.a_2<c3.e_2> callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs on the Timer thread; a null callback makes the task do nothing.
        k3.a_2<c3.e_2> task = this.callback;
        if (task != null) {
            task.a();
        }
    }
}
