/*
 * Represents a coroutine context as a left-leaning chain. Each node pairs one element with
 * everything added before it. Lookups walk from the newest element inward, and folds run from
 * oldest to newest. plus rebuilds the chain through minusKey and keeps any ContinuationInterceptor
 * in the outermost slot. Equality and hashing ignore the order of elements.
 */
package i.h

import java.io.Serializable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class c(
        @JvmField val left: CoroutineContext,
        @JvmField val element: CoroutineContext.Element
) : CoroutineContext, Serializable {
    override fun plus(context: CoroutineContext): CoroutineContext =
            when {
                context === EmptyCoroutineContext -> this
                else -> context.fold<CoroutineContext>(this) { acc, element ->
                    val removed = acc.minusKey(element.key)
                    // Each incoming element replaces any element with the same key. The
                    // interceptor is then moved back to the outermost slot, so get finds it first.
                    // Example: [A, I] + B becomes c(c(A, B), I).
                    if (removed === EmptyCoroutineContext) element else {
                        val interceptor = removed[ContinuationInterceptor]
                        if (interceptor == null) c(removed, element) else {
                            val left = removed.minusKey(ContinuationInterceptor)
                            if (left === EmptyCoroutineContext) c(element, interceptor)
                            else c(c(left, element), interceptor)
                        }
                    }
                }
            }

    // Number of elements in the chain; the innermost left side counts as one.
    fun size(): Int {
        var cur = this
        // This node's element counts as one and its left side as another, hence the start at 2.
        // For example, c(c(A, B), C) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? c ?: return size
            size++
        }
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            // The innermost left is not a chain, so the lookup ends with its own get.
            if (next is c) cur = next else return next[key]
        }
    }
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
            operation(left.fold(initial, operation), element)
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Keeps this instance when the key is absent, and collapses to the bare element when
            // only it remains.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> c(newLeft, element)
        }
    }

    // True when every element of the given chain is found in this context.
    private fun containsAll(context: c): Boolean {
        var cur = context
        while (true) {
            if (get(cur.element.key) != cur.element) return false
            val next = cur.left
            if (next !is c) {
                // The chain's innermost left is taken to be a single element.
                next as CoroutineContext.Element
                return get(next.key) == next
            }
            cur = next
        }
    }

    private object FoldToString : Function2<String, CoroutineContext.Element, String> {
        override fun invoke(acc: String, element: CoroutineContext.Element): String =
                if (acc.isEmpty()) element.toString() else "$acc, $element"
    }
    override fun toString(): String = "[" + fold("", FoldToString) + "]"
    /**
     * Summing the parts yields the sum of all element hashes, which does not depend on order and
     * so matches equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()
    override fun equals(other: Any?): Boolean =
            this === other || other is c && other.size() == size() && other.containsAll(this)
}
