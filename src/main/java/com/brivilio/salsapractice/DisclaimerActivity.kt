/*
 * Builds its layout in code, with no layout XML. A TextView with 32 pixels of padding holds the
 * disclaimer string, and it sits inside a ScrollView so long text can scroll.
 */
package com.brivilio.salsapractice

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Shows the disclaimer text. */
class DisclaimerActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val text = TextView(this).apply {
      id = R.id.disclaimer_text
      setPadding(32, 32, 32, 32)
      setText(R.string.disclaimer_text)
    }
    setContentView(ScrollView(this).apply { addView(text) })
  }
}
