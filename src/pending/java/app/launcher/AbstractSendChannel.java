package app.launcher;

import kotlin.Unit;

/**
 * Base for message queue entries that must be closed by subclasses.
 */
public abstract class AbstractSendChannel<E> extends AbstractChannel implements MessageQueue<E> {

    @Override
    public Object receive() {
        return Messages.EMPTY;
    }

    /**
     * Subclasses must close the entry with the given cause.
     */
    public abstract void closeWith(Closed<?> cause);

    /**
     * Returning null means no callback runs for elements that are never delivered.
     */
    public Callback<Throwable, Unit> onUndeliveredElement(E element) {
        return null;
    }
}
