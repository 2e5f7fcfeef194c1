/*
 * Copies a collection into an array and treats the reported size only as a first guess. If the
 * iterator yields more, the array grows; if it yields fewer, the result is trimmed. The second
 * overload fills the caller's array when it is large enough. Otherwise it allocates an array of
 * the same component type.
 */
package i.j.b

object CollectionToArray {
    @JvmField
    val EMPTY: Array<Any?> = arrayOfNulls<Any>(0)

    @JvmStatic
    fun toArray(collection: MutableCollection<*>): Array<Any?> {
        var len: Int = collection.size
        if (len == 0) {
            // An empty collection returns the one shared EMPTY array.
            return EMPTY
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            return EMPTY
        }
        var r: Array<Any?> = arrayOfNulls<Any?>(len)
        var i = 0
        while (true) {
            r[i++] = it.next()
            if (i >= r.size) {
                if (!it.hasNext()) {
                    return r
                }
                // Grow by about half, capped near the maximum array size
                var newCap = (i * 3 + 1) ushr 1
                if (newCap <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newCap = Int.MAX_VALUE - 2
                }

                r = r.copyOf(newCap)
            } else if (!it.hasNext()) {
                // Fewer elements came than reported, so the array is trimmed to the count read.
                return r.copyOf(i)
            }
        }
    }
    @JvmStatic
    fun toArray(collection: MutableCollection<*>, array: Array<Any?>): Array<Any?> {
        var array = array
        var it: Iterator<*>
        var len = collection.size
        if (len == 0) {
            // Following the Collection.toArray contract, the slot after the last element is set to
            // null, here slot 0.
            if (array.size > 0) array[0] = null
            return array
        }
        it = collection.iterator()
        if (!it.hasNext()) {
            if (array.size > 0) array[0] = null
            return array
        }
        @Suppress("UNCHECKED_CAST")
        var r = if (len <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, len) as Array<Any?>
        var i = 0
        while (true) {
            r[i++] = it.next()
            if (i >= r.size) {
                if (!it.hasNext()) {
                    return r
                }
                // Grow by about half, capped near the maximum array size
                var newCap = (i * 3 + 1) ushr 1
                if (newCap <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newCap = Int.MAX_VALUE - 2
                }

                r = r.copyOf(newCap)
            } else if (!it.hasNext()) {
                // When the caller's array had room, it is returned with null after the last
                // element rather than as a trimmed copy.
                if (r === array) {
                    array[i] = null
                    return array
                }
                return r.copyOf(i)
            }
        }
    }
}
