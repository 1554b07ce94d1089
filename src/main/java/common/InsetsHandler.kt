/*
 * On each insets pass, replaces the view's padding with the system-bar insets, overwriting any
 * padding set earlier. The insets are returned as received, so they stay unconsumed.
 */
package common

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Pads a screen's view by the system bars, so its content stays clear of them. [kind] is which of
 * the merged handlers it stands for (0 the glossary's, 4 the routines'); both pad the same way.
 */
class InsetsHandler(private val kind: Int, private val fragment: Fragment) : OnApplyWindowInsetsListener {

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
    return insets
  }
}
