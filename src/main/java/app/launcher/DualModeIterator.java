/*
 * Iterates strings from either a SetHolder's items or a MapHolder's map keys, and records which
 * source it uses in mode (0 for the set, 1 for the map). In both modes hasNext and next read the
 * same underlying keys iterator, so the order is whatever that collection's iterator yields.
 * Removal is refused in both modes; only the exception message differs.
 */
package app.launcher;

import java.util.Iterator;

public final class DualModeIterator implements Iterator {
    public final int mode;
    public final Object source;
    public final Iterator<String> keys;

    public DualModeIterator(SetHolder setHolder) {
        this.mode = 0;
        this.source = setHolder;
        this.keys = setHolder.items.iterator();
    }

    public DualModeIterator(MapHolder mapHolder) {
        this.mode = 1;
        this.source = mapHolder;
        this.keys = mapHolder.map.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.keys.hasNext();
            default:
                return this.keys.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                return (String) this.keys.next();
            default:
                // For a map source, only the key is returned, never its mapped value.
                return nextKey();
        }
    }

    public String nextKey() {
        String key = this.keys.next();
        return key;
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException("Remove not supported");
        }
    }
}
