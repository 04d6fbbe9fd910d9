package ml

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

/**
 * Suspends the caller and resumes it with [exception] from a task dispatched on [Dispatchers.Default],
 * so the exception is thrown only after a real suspension.
 */
suspend fun suspendAndThrow(exception: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            // Resuming through the intercepted continuation delivers the exception on the caller's
            // dispatcher.
            continuation.intercepted().resumeWithException(exception)
        }
        // Returning this marker makes the caller wait for the resume.
        COROUTINE_SUSPENDED
    }
}
