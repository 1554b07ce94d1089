package app.voice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Speaker {

    /** Speaks the text with the default duration; bit 4 of the mask drops the callback. */
    static void speakWithDefaults(Speaker speaker, String text, Function0<Unit> callback, int mask) {
        // Only the 4 bit is read; any other bits keep the callback as given.
        if ((mask & 4) != 0) {
            callback = null;
        }
        speaker.speak(text, (Long) null, callback);
    }

    void speak(String text, Long duration, Function0<Unit> callback);
}
