/*
 * Plays prerecorded clips through a SoundPool, choosing each clip by a name derived from the
 * spoken text. The constructor queues every resource from getSoundResources for loading and
 * records each returned sample id in SoundRegistry under its name; SoundLoadListener counts the
 * completions. speak plays the clip and may schedule a callback on a fresh Timer after a delay.
 * speakAll chains list entries through those callbacks. Because each scheduling cancels the
 * previous timer, a new speak with a callback also cancels a pending one.
 */
package app.voice;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import app.settings.Settings;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class VoiceCoach implements Speaker {

    public final Context context;

    public final Settings settings;

    public final SoundLibrary soundLibrary = new SoundLibrary();

    public Timer timer;

    public final SoundPool soundPool;

    /**
     * Incremented by SoundLoadListener on each load completion.
     */
    public int loadedCount;

    public VoiceCoach(Context context, Settings settings) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.context = context;
        this.settings = settings;
        SoundPool.Builder builder = new SoundPool.Builder();
        boolean streamMedia = settings.preferences.getBoolean("voiceStreamMedia", false);
        // Usage 1 is USAGE_MEDIA and 4 is USAGE_ALARM; content type 2 is CONTENT_TYPE_MUSIC.
        int usage = streamMedia ? 1 : 4;
        Log.i("[SalsaPractice] VoiceCoach", Intrinsics.stringPlus("Audio usage set to ", Integer.valueOf(usage)));
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(usage).setContentType(2).build();
        Intrinsics.checkNotNullExpressionValue(attributes, "Builder()\n            .s\u2026SIC)\n            .build()");
        builder.setAudioAttributes(attributes);
        builder.setMaxStreams(6);
        SoundPool pool = builder.build();
        Intrinsics.checkNotNullExpressionValue(pool, "mSoundPool");
        pool.setOnLoadCompleteListener(new SoundLoadListener(this));
        try {
            Map<String, Integer> sounds = getSoundResources();
            if (sounds != null) {
                for (Map.Entry<String, Integer> entry : sounds.entrySet()) {
                    String key = entry.getKey();
                    int resourceId = entry.getValue().intValue();
                    // load returns a sample id at once while loading continues in the background;
                    // SoundLoadListener hears when it finishes.
                    int load = pool.load(context, resourceId, 1);
                    SoundRegistry.sounds.put(key, Integer.valueOf(load));
                }
            }
        } catch (Exception e) {
            Log.e("[SalsaPractice] VoiceCoach", Intrinsics.stringPlus("Could not load sounds: ", e));
        }
        this.soundPool = pool;
    }

    /**
     * The language check compares Locale.ENGLISH's language with itself, so the result is
     * soundLibrary.sounds; callers still handle a null map.
     */
    public final Map<String, Integer> getSoundResources() {
        Locale locale = Locale.ENGLISH;
        SoundLibrary library = this.soundLibrary;
        String language = locale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "locale.language");
        HashMap<String, Integer> hashMap = Intrinsics.areEqual(language, locale.getLanguage()) ? library.sounds : null;
        if (hashMap == null) {
            SoundLibrary fallbackLibrary = this.soundLibrary;
            String englishLanguage = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(englishLanguage, "ENGLISH.language");
            hashMap = Intrinsics.areEqual(englishLanguage, locale.getLanguage()) ? fallbackLibrary.sounds : null;
        }
        return hashMap;
    }

    @Override
    public final void speak(String text, Long duration, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(text, "text");
        try {
            // Locale.ROOT keeps the lowercasing independent of the device locale; "Right Turn"
            // becomes "right_turn", which is two words and so a 1400 ms default wait.
            String lowerCase = text.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            String soundName = lowerCase.replace(' ', '_');
            Intrinsics.checkNotNullExpressionValue(soundName, "this as java.lang.String\u2026replace(oldChar, newChar)");
            playSound(soundName);
            // The default wait is 700 ms per word of the name.
            long defaultDelay = StringsKt.split(soundName, new char[]{'_'}, false, 0).size() * 700L;
            if (callback != null) {
                // An explicit duration replaces the per-word default.
                long delay = duration != null ? duration.longValue() : defaultDelay;
                // The timer it replaces is cancelled, so its thread ends (a running task completes).
                if (this.timer != null) {
                    this.timer.cancel();
                }
                Timer newTimer = new Timer();
                this.timer = newTimer;
                // The callback runs on the Timer's background thread, not on the caller's thread.
                newTimer.schedule(new CallbackTimerTask(callback), delay);
            }
        } catch (Exception e) {
            Log.e("[SalsaPractice] VoiceCoach", Intrinsics.stringPlus("Can not speak: ", e));
        }
    }

    public final void playSound(String name) {
        Integer soundId = (Integer) SoundRegistry.sounds.get(name);
        if (soundId != null) {
            int id = soundId.intValue();
            // The volume preference is read as a percentage, so the default 70 plays at 0.7 on
            // both channels.
            float volume = this.settings.preferences.getInt("voiceCoachVolume", 70) / 100.0f;
            this.soundPool.play(id, volume, volume, 0, 0, 1.0f);
        } else {
            // A missing clip is only logged; speak still schedules the callback, so a chain keeps
            // going.
            Log.w("[SalsaPractice] VoiceCoach", Intrinsics.stringPlus("No sound available for ", name));
        }
    }

    /**
     * Speaks the first entry, then recurses on the rest from that clip's callback; the callback
     * runs only when the list is empty, at once for an empty list.
     */
    public final void speakAll(final List<String> list, final Function0<Unit> callback) {
        if (!list.isEmpty()) {
            // Speaks the rest of the list once the first entry has been spoken.
            final class SpeakRemaining extends Lambda<Unit> implements Function0<Unit> {

                SpeakRemaining() {
                    super(0);
                }

                @Override
                public final Unit invoke() {
                    speakAll(CollectionsKt.drop(list, 1), callback);
                    return Unit.INSTANCE;
                }
            }
            // Mask 2 leaves the bit-4 flag clear, so the callback is kept and the per-word default
            // delay is used.
            Speaker.speakWithDefaults(this, CollectionsKt.first(list), new SpeakRemaining(), 2);
            return;
        }
        if (callback != null) {
            callback.invoke();
        }
    }
}
