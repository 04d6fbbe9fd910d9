package ng

/**
 * The sequence ends at the first null. For example, start 1 and next `if (it < 3) it + 1 else
 * null` yield 1, 2, 3.
 */
class GeneratorSequence<T : Any> (
        private val initialFn: () -> T?,
        private val getNextValue: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var state: Int =
                // -2 for not computed yet, -1 after an item was handed out, 0 when done, 1 when an item is ready
                -2

        var current: T? = null

        fun computeNext() {
            // current is non-null here because state is -1 only after an item was handed out.
            val nextItem = if (state == -2) initialFn() else getNextValue(current!!)
            current = nextItem
            state = if (current != null) 1 else 0
        }

        override fun next(): T {
            if (state < 0) {
                computeNext()
            }
            if (state == 0)
                throw NoSuchElementException()

            // Cannot be null because of state
            val result = current ?: throw NullPointerException(
                "null cannot be cast to non-null type T of kotlin.sequences.GeneratorSequence"
            )
            state = -1
            return result
        }

        // Repeated calls do not advance, since state stays 1 until next() runs.
        override fun hasNext(): Boolean {
            if (state < 0) {
                computeNext()
            }
            return state == 1
        }

    }
}
