/*
 * An ArrayList that drops duplicate elements on insertion, using contains and so equals.
 * Operations that would place elements without that check (set, indexed addAll, replaceAll) throw
 * UnsupportedOperationException.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.UnaryOperator;

public final class ShortcutList<E> extends ArrayList<E> {

public ShortcutList(int initialCapacity) {
    super(initialCapacity);
}

public ShortcutList() {}

@Override
public boolean add(E e) {
    // Returns false and leaves the list unchanged for a duplicate; the contains check is linear,
    // so each add scans the whole list.
    return !contains(e) && super.add(e);
}

@Override
public void add(int index, E element) {

    if (!contains(element)) {
        super.add(index, element);
    }

}

@Override
public E set(int index, E element) {
    throw new UnsupportedOperationException();
}

@Override
public boolean addAll(int index, Collection<? extends E> c) {
    throw new UnsupportedOperationException();
}

@Override
public boolean addAll(Collection<? extends E> c) {
    boolean changed = false;
    // Each element goes through add, so duplicates inside c are dropped too: adding [a, a, b] to
    // [b] adds only a.
    for (E e : c) {
        if (add(e)) {
            changed = true;
        }
    }
    return changed;
}

@Override
public void replaceAll(UnaryOperator<E> operator) {
    throw new UnsupportedOperationException();
}

}
