package app.base

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The timer a screen runs while offline (ObserverCallback kind 1 posts it; `kind` is the number
 * that call names it by): counts the seconds since the drop and, once the drop lasts
 * [DISCONNECT_AFTER] seconds during a call, ends the call through BaseDisconnectCoroutine.
 */
class DisconnectTimer(private val kind: Int, private val activity: BaseActivity) : Runnable {
    override fun run() {
        activity.disconnectedTicks = ((SystemClock.uptimeMillis() - activity.timerStartTime) / 1000).toInt()
        if (activity.disconnectedTicks < DISCONNECT_AFTER) {
            activity.timerHandler.postDelayed(this, 1000L)
        } else if (activity.sipController?.call != null) {
            activity.lifecycleScope.launch { BaseDisconnectCoroutine(activity)() }
        }
    }

    companion object {
        const val DISCONNECT_AFTER = 30
    }
}
