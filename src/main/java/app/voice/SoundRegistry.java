package app.voice;

import java.util.LinkedHashMap;

/**
 * Static, so every VoiceCoach shares one name-to-id map.
 */
public final class SoundRegistry {

    /** Sound names mapped to their loaded sample ids. */
    public static final LinkedHashMap sounds = new LinkedHashMap();
}
