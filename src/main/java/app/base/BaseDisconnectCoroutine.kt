/*
 * Handles a call disconnect: dismisses the no-internet dialog, emits "Disconnected" on the call's
 * events, then stops the call timer.
 */
package app.base

import android.util.Log

class BaseDisconnectCoroutine(private val activity: BaseActivity) {
    suspend operator fun invoke() {
        Log.d(activity.logTag, "emitting values...")
        activity.noInternetDialog.dismiss()
        activity.getSipController().call!!._events.emit("Disconnected")
        activity.timerHandler.removeCallbacks(activity.timerRunnable!!)
        activity.isTimerRunning = false
    }
}
