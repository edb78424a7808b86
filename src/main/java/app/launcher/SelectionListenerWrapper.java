package app.launcher;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * Hands a single-choice sheet's selection to a listener that takes one id: the first selected id,
 * or null when nothing is selected.
 */
public final class SelectionListenerWrapper extends FunctionBase implements Function1 {
    public final Function1 listener;

    public SelectionListenerWrapper(Function1 listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Object invoke(Object ids) {
        Iterator<?> iterator = ((Collection<?>) ids).iterator();
        return this.listener.invoke(iterator.hasNext() ? iterator.next() : null);
    }
}
