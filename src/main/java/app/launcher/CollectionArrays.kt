package app.launcher

object CollectionArrays {
    val EMPTY_ARRAY = emptyArray<Any?>()
    /**
     * Starts from size but trusts only the iterator, so it returns every element the iterator
     * yields even if size was wrong.
     */
    fun toArray(collection: Collection<*>): Array<out Any?> {
        val size = collection.size
        if (size == 0) {
            return EMPTY_ARRAY
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            // the size cannot be trusted; the iterator has no elements
            return EMPTY_ARRAY
        }
        // This expando-array is only used in the case where the size is "wrong". Otherwise, this
        // array is used unresized.
        var r = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            r[i] = iterator.next()
            if (++i >= r.size) {
                // Ran out of space in the output array.
                if (!iterator.hasNext()) {
                    // We made it to the end of the iterator. We do not need to go further.
                    return r
                }
                // Grows by about half: i = 10 gives 31 ushr 1 = 15. ushr keeps an overflowed 3 * i
                // + 1 non-negative; if that still is not above i, clamp to Int.MAX_VALUE - 2.
                var t = 3 * i + 1 ushr 1
                if (t <= i) {
                    // Already at the cap, so the array cannot grow.
                    if (i >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    t = Int.MAX_VALUE - 2
                }
                r = r.copyOf(t)
            } else if (!iterator.hasNext()) {
                // We made it to the end of the iterator. Trim the output array.
                return r.copyOf(i)
            }
        }
    }

    /**
     * Writes into out when it is large enough, otherwise into a new array.
     */
    fun toArray(collection: Collection<*>, out: Array<Any?>): Array<Any?> {
        val size = collection.size

        if (size == 0) {
            // ensure first element is null
            if (out.isNotEmpty()) {
                out[0] = null
            }
            return out
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            // the size cannot be trusted; ensure first element is null
            if (out.isNotEmpty()) {
                out[0] = null
            }
            return out
        }
        // This expando-array is only used in the case where the size is "wrong". Otherwise, this
        // array is used unresized.
        var expando = if (size <= out.size) {
            out
        } else {
            // Reflection keeps out's runtime component type instead of a plain Any array.
            java.lang.reflect.Array.newInstance(out.javaClass.componentType, size) as Array<Any?>
        }
        var i = 0
        while (true) {
            expando[i] = iterator.next()
            // If the elements fill out exactly, it is returned with no null marker.
            if (++i >= expando.size) {
                // Ran out of space in the output array.
                if (!iterator.hasNext()) {
                    // We made it to the end of the iterator. We do not need to go further.
                    return expando
                }
                var t = 3 * i + 1 ushr 1
                if (t <= i) {
                    if (i >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    t = Int.MAX_VALUE - 2
                }
                expando = expando.copyOf(t)
            } else if (!iterator.hasNext()) {
                // We made it to the end of the iterator. Trim the output array, if needed.
                if (expando !== out) {
                    expando = expando.copyOf(i)
                } else {
                    // mark the end of the elements in the passed array
                    expando[i] = null
                }
                return expando
            }
        }
    }
}
