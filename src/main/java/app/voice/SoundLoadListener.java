/*
 * Increments the VoiceCoach's load counter for every SoundPool load completion and logs once the
 * count equals the size of its sound-resource map. The status is not checked, so failed loads
 * count toward the total too.
 */
package app.voice;

import android.media.SoundPool;
import android.util.Log;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final VoiceCoach voiceCoach;

    public SoundLoadListener(VoiceCoach voiceCoach) {
        this.voiceCoach = voiceCoach;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        VoiceCoach coach = this.voiceCoach;
        Intrinsics.checkNotNullParameter(coach, "this$0");
        int loaded = coach.loadedCount + 1;
        coach.loadedCount = loaded;
        Map<String, Integer> sounds = coach.getSoundResources();
        if ((sounds == null || loaded != sounds.size()) ? false : true) {
            Log.i("[SalsaPractice] VoiceCoach", "All sounds loaded");
        }
    }
}
