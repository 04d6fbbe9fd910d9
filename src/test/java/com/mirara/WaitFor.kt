package com.mirara

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [value] gives something other than null or false (the app's answers
 * come from the server on other threads), and returns it; fails naming [what] after ten seconds.
 */
fun <T> waitFor(what: String = "the app", value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { if (it != false) return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}
