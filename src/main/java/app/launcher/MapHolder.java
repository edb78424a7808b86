package app.launcher;

import java.util.Iterator;
import java.util.Map;

/**
 * Values keyed by name; walking it yields the names.
 */
public final class MapHolder implements Iterable<String> {
    public final Map<String, Object> map;

    public MapHolder(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public Iterator<String> iterator() {
        return new DualModeIterator(this);
    }
}
