/*
 * Keeps its elements between head and tail in a power-of-two array and doubles the array when it
 * fills.
 */
package app.launcher

/**
 * A growable first-in first-out queue on a circular array, as the event loop keeps its tasks.
 */
open class ArrayQueue<T : Any> {
    private var elements = arrayOfNulls<Any>(16)
    private var head = 0
    private var tail = 0

    val isEmpty: Boolean get() = head == tail

    fun addLast(element: T) {
        elements[tail] = element
        // The size is a power of two, so the mask wraps: with 16 slots, tail 15 becomes 0. Tail
        // meeting head means the array is full, so it grows at once.
        tail = (tail + 1) and elements.size - 1
        if (tail == head) ensureCapacity()
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) and elements.size - 1
        return element as T
    }

    fun clear() {
        head = 0
        tail = 0
        elements = arrayOfNulls(elements.size)
    }

    private fun ensureCapacity() {
        val currentSize = elements.size
        val newCapacity = currentSize shl 1
        val newElements = arrayOfNulls<Any>(newCapacity)
        // Unrolls the ring: with 16 slots and head 5, slots 5–15 move to 0–10 and slots 0–4 move
        // to 11–15, and tail becomes 16.
        elements.copyInto(destination = newElements, startIndex = head)
        elements.copyInto(destination = newElements, destinationOffset = elements.size - head, endIndex = head)
        elements = newElements
        head = 0
        tail = currentSize
    }
}
