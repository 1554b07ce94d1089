/*
 * Maps each clip name to its raw resource id in a map filled once in the constructor. A lookup of
 * a name with no clip returns null, as HashMap.get does for an absent key.
 */
package app.voice;

import com.brivilio.salsapractice.R;

import java.util.HashMap;

/** The voice coach's clips: each sound name (a step label, lower case, "_" for spaces) to its raw resource. */
public final class SoundLibrary {

    public final HashMap<String, Integer> sounds = new HashMap<>();

    public SoundLibrary() {
        sounds.put("basic", R.raw.basic);
        sounds.put("side_basic", R.raw.side_basic);
        sounds.put("right_turn", R.raw.right_turn);
        sounds.put("left_turn", R.raw.left_turn);
        sounds.put("cross_body_lead", R.raw.cross_body_lead);
        sounds.put("dile_que_no", R.raw.dile_que_no);
        sounds.put("enchufla", R.raw.enchufla);
        sounds.put("setenta", R.raw.setenta);
    }
}
