/*
 * Holds the arguments of one swapItems call so the call can run later as a Runnable.
 */
package app.launcher;

public final class ScheduledRunnable implements Runnable {
    public final SwapTarget target;
    public final SwapItem firstItem;
    public final SwapItem secondItem;
    public final long delayMillis;
    public final boolean animate;

    @Override
    public final void run() {
        // The fields are passed unchanged, with null as the final argument.
        this.target.swapItems(this.firstItem, this.secondItem, this.delayMillis, this.animate, null);
    }

    public ScheduledRunnable(SwapTarget target, SwapItem firstItem, SwapItem secondItem, long delayMillis, boolean animate) {
        this.target = target;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.delayMillis = delayMillis;
        this.animate = animate;
    }
}
