package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
    public Function1<Throwable, Unit> onUndeliveredElement(E element) {
        return null;
    }
}
