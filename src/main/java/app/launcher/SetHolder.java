package app.launcher;

import java.util.Iterator;
import java.util.Set;

/**
 * A set of strings that is walked in its own iteration order.
 */
public final class SetHolder implements Iterable<String> {
    public final Set<String> items;

    public SetHolder(Set<String> items) {
        this.items = items;
    }

    @Override
    public Iterator<String> iterator() {
        return new DualModeIterator(this);
    }
}
