package app.launcher;

/** A container whose items can trade places, after a delay and optionally animated. */
public interface SwapTarget {
    /** Swaps the two items; onDone, when given, runs once the swap has finished. */
    void swapItems(SwapItem first, SwapItem second, long delayMillis, boolean animate, Runnable onDone);
}
