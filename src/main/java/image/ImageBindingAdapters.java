/*
 * Binds a possibly absent drawable id to an ImageView. The value 0 is handled like null, because
 * getIdentifier yields 0 for a missing drawable.
 */
package image;

import android.widget.ImageView;

public final class ImageBindingAdapters {

    /** Shows the drawable resource; null or 0 clears the image. */
    public static void setImageResource(ImageView view, Integer resource) {
        if (resource == null || resource == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resource);
        }
    }
}
