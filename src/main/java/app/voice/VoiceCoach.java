package app.voice;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import androidx.lifecycle.t_2;

import app.settings.Settings;

import d3.k_2;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import l3.g_2;
import l3.h_2;

import s3.f_2;

/**
 * Plays clips named after the spoken text through a SoundPool, and can run a callback once a clip
 * is taken as finished.
 */
public final class VoiceCoach implements Speaker {

    public final Context context;

    public final Settings settings;

    public final t_2 soundLibrary = new t_2(1);

    public Timer timer;

    public final SoundPool soundPool;

    public int loadedCount;

    public VoiceCoach(Context context, Settings settings) {
        g_2.e(settings, "settings");
        this.context = context;
        this.settings = settings;
        SoundPool.Builder builder = new SoundPool.Builder();
        boolean streamMedia = settings.preferences.getBoolean("voiceStreamMedia", false);
        // The voiceStreamMedia setting picks media usage (1) over alarm usage (4).
        int usage = streamMedia ? 1 : 4;
        Log.i("[SalsaPractice] VoiceCoach", g_2.h(Integer.valueOf(usage), "Audio usage set to "));
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(usage).setContentType(2).build();
        g_2.d(attributes, "Builder()\n            .s\u2026SIC)\n            .build()");
        builder.setAudioAttributes(attributes);
        // At most six clips can sound at once.
        builder.setMaxStreams(6);
        SoundPool pool = builder.build();
        g_2.d(pool, "mSoundPool");
        // The listener is attached before any load starts, so every completion is counted.
        pool.setOnLoadCompleteListener(new SoundLoadListener(this));
        try {
            Map<String, Integer> sounds = getSoundResources();
            if (sounds != null) {
                for (Map.Entry<String, Integer> entry : sounds.entrySet()) {
                    String key = entry.getKey();
                    int resourceId = entry.getValue().intValue();
                    int load = pool.load(context, resourceId, 1);
                    // Registry values are SoundPool sample ids, not resource ids; the registry is
                    // static, so a later instance overwrites earlier entries.
                    SoundRegistry.sounds.put(key, Integer.valueOf(load));
                }
            }
        } catch (Exception e) {
            // A failure stops the remaining loads, but the pool is still kept and used.
            Log.e("[SalsaPractice] VoiceCoach", g_2.h(e, "Could not load sounds: "));
        }
        this.soundPool = pool;
    }

    public final Map<String, Integer> getSoundResources() {
        Locale locale = Locale.ENGLISH;
        t_2 library = this.soundLibrary;
        String language = locale.getLanguage();
        g_2.d(language, "locale.language");
        HashMap<String, Integer> hashMap = g_2.a(language, locale.getLanguage()) ? library.a : null;
        if (hashMap == null) {
            t_2 fallbackLibrary = this.soundLibrary;
            String englishLanguage = locale.getLanguage();
            g_2.d(englishLanguage, "ENGLISH.language");
            hashMap = g_2.a(englishLanguage, locale.getLanguage()) ? fallbackLibrary.a : null;
        }
        return hashMap;
    }

    @Override
    public final void speak(String text, Long duration, k3.a_2<c3.e_2> callback) {
        g_2.e(text, "text");
        try {
            String lowerCase = text.toLowerCase(Locale.ROOT);
            g_2.d(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            // Clip names are lower case with spaces as underscores: "Five Six" becomes "five_six".
            String soundName = lowerCase.replace(' ', '_');
            g_2.d(soundName, "this as java.lang.String\u2026replace(oldChar, newChar)");
            playSound(soundName);
            // The default wait is 700 ms times the size of what f_2.H returns for the name.
            long defaultDelay = f_2.H(soundName, new char[]{'_'}).size() * 700L;
            if (callback != null) {
                // An explicit duration overrides the computed wait.
                long delay = duration != null ? duration.longValue() : defaultDelay;
                Timer newTimer = new Timer();
                this.timer = newTimer;
                // The callback runs on the Timer's thread, not the caller's.
                newTimer.schedule(new CallbackTimerTask(callback), delay);
            }
        } catch (Exception e) {
            // On any failure the callback is never scheduled, so a chain waiting on it stops here.
            Log.e("[SalsaPractice] VoiceCoach", g_2.h(e, "Can not speak: "));
        }
    }

    public final void playSound(String name) {
        Integer soundId = (Integer) SoundRegistry.sounds.get(name);
        if (soundId != null) {
            int id = soundId.intValue();
            // The setting is a percentage: the default 70 gives 0.7 on both channels.
            float volume = this.settings.preferences.getInt("voiceCoachVolume", 70) / 100.0f;
            this.soundPool.play(id, volume, volume, 0, 0, 1.0f);
        } else {
            Log.w("[SalsaPractice] VoiceCoach", g_2.h(name, "No sound available for "));
        }
    }

    /**
     * Speaks k_2.B(list), then recurses on k_2.A(list) from that clip's callback; the callback
     * runs only when the list is empty, at once for an empty list.
     */
    public final void speakAll(final List<String> list, final k3.a_2<c3.e_2> callback) {
        if (!list.isEmpty()) {
            // Speaks the rest of the list once the first entry has been spoken.
            final class SpeakRemaining extends h_2 implements k3.a_2<c3.e_2> {

                SpeakRemaining() {
                    super(0);
                }

                @Override
                public final c3.e_2 a() {
                    speakAll(k_2.A(list), callback);
                    return c3.e_2.a;
                }
            }
            // Mask 2 lacks the 4 bit, so the callback is kept and the chain goes on.
            Speaker.speakWithDefaults(this, k_2.B(list), new SpeakRemaining(), 2);
            return;
        }
        if (callback != null) {
            callback.a();
        }
    }
}
