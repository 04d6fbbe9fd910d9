/*
 * Lazily splits input into index ranges, one for each piece between the matches that finder
 * reports, starting at startIndex clamped into the input. Each call to iterator() gets fresh
 * state. The iterator looks one item ahead: hasNext and next both call calculateNext while
 * nextState is -1. calculateNext stores the coming range in nextItem and sets nextState to 1, or
 * sets it to 0 once the last piece has been given out. next then clears the cached item so the
 * following call computes a new one.
 */
package app.text

import kotlin.ranges.IntRange

class SplitSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val finder: (CharSequence, Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState = -1
        var nextItem: IntRange? = null
        var counter = 0
        var currentStartIndex = startIndex.coerceIn(0, input.length)
        var nextSearchIndex = currentStartIndex

        private fun calculateNext() {
            // A negative nextSearchIndex means the final piece was already produced, so the
            // sequence ends here.
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // With a positive limit, the limit-th piece takes the rest of the input: "a,b,c"
                // with limit 2 gives 0..0, then 2..4. Searching also stops once an empty match has
                // pushed the search position past the end.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    nextItem = currentStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val match = finder(input, nextSearchIndex)
                    if (match == null) {
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        // The piece ends just before the match, and the next piece begins right
                        // after it.
                        nextItem = currentStartIndex until index
                        currentStartIndex = index + length
                        // An empty match moves the search one position on so it cannot repeat.
                        nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
                    }
                }
                nextState = 1
            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()

            if (nextState == 0)
                throw NoSuchElementException()
            // The cast cannot fail here, because nextState is 1 only after calculateNext has
            // stored a range.
            val result = nextItem as IntRange
            nextItem = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()
            return nextState == 1
        }
    }
}
