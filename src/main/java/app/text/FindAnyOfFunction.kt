/*
 * Finds the earliest spot, at or after a start index, where any candidate occurs in a character
 * sequence, and returns that index with the match length. When kind is 0 the candidates are read
 * as a CharArray, and any other kind reads them as a collection of strings; invoke only swaps its
 * arguments into indexOfAny.
 */
package app.text

import kotlin.jvm.internal.Lambda

class FindAnyOfFunction(
    val candidates: Any,
    val ignoreCase: Boolean,
    val kind: Int
) : Lambda<Pair<Int, Int>?>(2), Function2<CharSequence, Int, Pair<Int, Int>?> {

    // Returns the match index paired with the length of the matched text, or null when nothing matches.
    fun indexOfAny(startIndex: Int, sequence: CharSequence): Pair<Int, Int>? {
        // In character mode a hit always spans exactly one character.
        return if (this.kind == 0) {
            val index = sequence.indexOfAny(candidates as CharArray, startIndex, this.ignoreCase)
            if (index >= 0) Pair(index, 1) else null
        } else {
            val strings = candidates as Collection<String>
            if (ignoreCase || strings.size != 1) {
                // A negative start is clamped to 0. At each index the first matching candidate in
                // iteration order wins, not the longest: candidates ["a","ab"] on "xab" from 0
                // give Pair(1, 1). An empty collection never matches and yields null.
                val start = startIndex.coerceAtLeast(0)
                (start..sequence.length).firstNotNullOfOrNull { index ->
                    strings.firstOrNull { candidate ->
                        sequence.regionMatches(index, candidate, 0, candidate.length, ignoreCase)
                    }?.let { Pair(index, it.length) }
                }
            } else {
                // With exactly one case-sensitive candidate, a plain indexOf replaces the
                // index-by-index scan.
                val single = strings.single()
                val index = sequence.indexOf(single, startIndex, ignoreCase = false)
                if (index >= 0) Pair(index, single.length) else null
            }
        }
    }

    override fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        return indexOfAny(startIndex, sequence)
    }
}
