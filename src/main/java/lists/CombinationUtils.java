/*
 * Copies the list before shuffling, so even a read-only list can be passed. Each call uses the
 * shared random source of Collections.
 */
package lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CombinationUtils {

    /** A shuffled copy of the list; the list itself keeps its order. */
    public static <T> List<T> shuffled(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.shuffle(copy);
        return copy;
    }
}
