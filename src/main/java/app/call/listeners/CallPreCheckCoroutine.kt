package app.call.listeners

import com.mirara.ui.activities.call.CallActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The pre-check of a placed call, launched once its SIP registration succeeded. Each call session
 * is checked once: its id joins [checkedSessions], and the callback gets whether the app itself
 * blocked the call; the callback then asks the server whether the call may go on.
 */
class CallPreCheckCoroutine(
    private val activity: CallActivity,
    private val checkedSessions: ArrayList<String>,
    private val sessionId: String,
    private val callback: (Boolean) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (sessionId in checkedSessions) return
        checkedSessions.add(sessionId)
        callback(activity.isCallBlockedFromApp)
    }
}
