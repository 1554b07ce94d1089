/*
 * Loads the animation resource through the view's own context and starts it on that view at once.
 * JvmStatic lets Java code call it as a static method.
 */
package utils

import android.view.View
import android.view.animation.AnimationUtils

object ViewAnimations {
  /**
   * Plays the animation resource on the view. [defaults] is the caller's mask of the arguments
   * left at their defaults: the animation keeps the timing its resource gives.
   */
  @JvmStatic
  fun playAnimation(view: View, animation: Int, defaults: Int) {
    view.startAnimation(AnimationUtils.loadAnimation(view.context, animation))
  }
}
