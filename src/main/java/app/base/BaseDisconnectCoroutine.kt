package app.base

import android.util.Log

class BaseDisconnectCoroutine(private val activity: BaseActivity) {
    suspend operator fun invoke() {
        Log.d(activity.tag, "emitting values...")
        activity.noInternetDialog.dismiss()
        // Throws NullPointerException if no SIP call exists, skipping the cleanup below.
        activity.getSipController().sipCall!!.get_events().emit("Disconnected")
        activity.mainHandler.removeCallbacks(activity.timerRunnable)
        activity.initialized = false
    }
}
