package app.launcher;

import java.util.Collection;

/** Size hints for building a list from an iterable. */
public final class IterableSizes {
    private IterableSizes() {
    }

    /**
     * The iterable's size when it is a collection, else the given default: the capacity to start a
     * list built from it with.
     */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
