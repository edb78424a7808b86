/*
 * An action that, when run, inserts its pending event into the owning queue's items one place
 * after the stored index and returns null; for example, index 2 inserts at 3.
 */
package app.launcher;

public final class DeferredCall implements ActionRunner.Action {

    public final EventQueue owner;
    public final PendingEvent item;
    public final int index;

    public DeferredCall(EventQueue eventQueue, PendingEvent pendingEvent, int i) {
        this.owner = eventQueue;
        this.item = pendingEvent;
        this.index = i;
    }

    @Override
    public final Object execute() {
        this.owner.items.insertAt(this.item, this.index + 1);
        return null;
    }
}
