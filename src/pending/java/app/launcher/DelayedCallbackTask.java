/*
 * Runnable that holds connection parameters plus a start and end time. When run, it wraps itself
 * in a TaskWrapper and schedules that on the scheduler of the component's handler.
 */
package app.launcher;

public final class DelayedCallbackTask implements Runnable {
    public final long startTime;
    public final ConnectionParams transaction;
    public final long endTime;

    public DelayedCallbackTask(ConnectionParams transaction, long startTime, long endTime) {
        this.transaction = transaction;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        ((AppComponent) transaction.component).handler.getScheduler().schedule(new TaskWrapper(this));
    }
}
