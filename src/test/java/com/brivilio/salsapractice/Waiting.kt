/*
 * Provides the polling wait that the Robolectric tests use for work finished on other threads.
 */
package com.brivilio.salsapractice

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds: the coach's timers and the database's threads run in real time. */
fun waitUntil(condition: () -> Boolean) {
  val end = System.currentTimeMillis() + 8000
  while (true) {
    // The paused main looper must be advanced, or posted callbacks never run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    if (condition()) return
    // The condition is checked before the deadline, so a final success still passes.
    check(System.currentTimeMillis() < end) { "timed out" }
    Thread.sleep(10)
  }
}
