package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

// Yields 0 when there are no elements, the element itself when there is exactly one,
// and otherwise the number of elements.
@SuppressWarnings("UNCHECKED_CAST")
private val countAll: (Any?, CoroutineContext.Element) -> Any? = { countOrElement, element ->
    if (element is ThreadContextElement<*>) {
        // The accumulator is an Int count, or the single element once the first one is found. A
        // non-Int value therefore means one element was already seen. For three elements the fold
        // goes 0, then the element, then 2, then 3.
        val uncommittedCount = countOrElement as? Int ?: 1
        if (uncommittedCount == 0) element else uncommittedCount + 1
    } else {
        // Elements that are not ThreadContextElement leave the accumulator unchanged.
        countOrElement
    }
}

@SuppressWarnings("UNCHECKED_CAST")
private val findOne: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    { found, element ->
        found ?: (element as? ThreadContextElement<*>)
    }

private val updateState: (state: ThreadContextStack, CoroutineContext.Element) -> ThreadContextStack =
    { state, element ->
        if (element is ThreadContextElement<*>) {
            // The previous value is stored at its element's index so the restore step can pair
            // them.
            val oldValue = (element as ThreadContextElement<Any?>).updateThreadContext(state.context)
            state.values[state.index] = oldValue
            state.elements[state.index] = element
            state.index = state.index + 1
        }
        state
    }

/**
 * Restores the thread context from the given old state.
 *
 * @param context the coroutine context
 * @param oldState the old state of the thread context to be restored
 */
fun updateThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadContextStack) { // slow-path
        // Restores in reverse order, so the last element applied is undone first.
        for (index in (oldState.elements.indices).reversed()) {
            oldState.elements[index]!!.restoreThreadContext(context, oldState.values[index])
        }
        return
    }
    // Reached only when there is exactly one element; oldState is that element's saved value.
    val element = context.fold(null, findOne) as ThreadContextElement<Any?>
    element.restoreThreadContext(context, oldState)
}

/**
 * Counts the thread context elements in the given CoroutineContext.
 *
 * @param context the coroutine context
 * @return 0 when there are none, the element itself when there is only one, otherwise the count
 */
internal fun threadContextSize(context: CoroutineContext): Any =
    context.fold(0, countAll)!!

/**
 * Updates the thread context for the given context and returns the state needed to restore it.
 *
 * @param context the coroutine context
 * @param oldState the precomputed count or element, or null to compute it
 */
fun prepareThreadState(context: CoroutineContext, oldState: Any?): Any? {
    // A count or element passed in from threadContextSize avoids folding the context a second
    // time.
    val countOrElement = oldState ?: threadContextSize(context) // precompute count
    return when {
        countOrElement === 0 -> NO_THREAD_ELEMENTS
        // Two or more elements: the stack is sized to the count.
        countOrElement is Int -> context.fold(ThreadContextStack(context, countOrElement), updateState)
        else -> (countOrElement as ThreadContextElement<*>).updateThreadContext(context)
    }
}
