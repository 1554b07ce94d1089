/*
 * Static helpers for the level cards. One sets a view's visibility and fades the view in when it
 * is shown. The other finds the NavController of the navigation host that holds a fragment.
 */
package adapters;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/** View and navigation helpers of the level cards. */
public final class ImageBindingAdapters {

    /** The one shared instance, created by the first BufferReader. */
    public static ImageBindingAdapters instance;

    /**
     * Sets the view's visibility, fading it in when it becomes visible. The last argument is the
     * caller's mask of the arguments left at their defaults: the fade keeps its default duration.
     */
    public static void animateVisibility(View view, int visibility, int defaults) {
        view.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Alpha is reset to fully transparent so the animation always runs from 0 to 1, so a
            // view that is already visible fades in again on each call.
            view.setAlpha(0f);
            view.animate().alpha(1f);
        }
    }

    public static NavController navController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
