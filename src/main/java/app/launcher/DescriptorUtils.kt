@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import kotlinx.serialization.internal.CachedNames

import kotlinx.serialization.descriptors.SerialDescriptor

private val EMPTY: Array<SerialDescriptor> = emptyArray()

/**
 * Null and empty lists share one empty array, so no new array is allocated for them.
 */
internal fun List<SerialDescriptor>?.toDescriptorArray(): Array<SerialDescriptor> = when {
    this.isNullOrEmpty() -> EMPTY
    else -> this.toTypedArray()
}

// Returns the descriptor's element names as a Set. Descriptors that already hold their names as a set
// return it directly; otherwise the names are collected into a HashSet sized to elementsCount.
internal fun SerialDescriptor.elementNames(): Set<String> = when {
    this is CachedNames -> this.serialNames

    else -> {
        // Sized to elementsCount up front; duplicate element names collapse into one entry.
        val names = HashSet<String>(/* initialCapacity = */ elementsCount)
        for (i in 0 until elementsCount) names.add(getElementName(i))
        names
    }
}
