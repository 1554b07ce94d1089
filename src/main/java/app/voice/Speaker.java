package app.voice;

public interface Speaker {

    /** Speaks the text with the default duration; bit 4 of the mask drops the callback. */
    static void speakWithDefaults(Speaker speaker, String text, k3.a_2<c3.e_2> callback, int mask) {
        // Only the 4 bit is read; any other bits keep the callback as given.
        if ((mask & 4) != 0) {
            callback = null;
        }
        speaker.speak(text, (Long) null, callback);
    }

    void speak(String text, Long duration, k3.a_2<c3.e_2> callback);
}
