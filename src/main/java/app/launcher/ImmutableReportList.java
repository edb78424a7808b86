/*
 * Wraps a private copy of the given items in a read-only random-access list; the inherited add,
 * set and remove throw UnsupportedOperationException.
 */
package app.launcher;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

/**
 * A list of report parts that cannot change once made.
 */
public final class ImmutableReportList<E> extends AbstractList<E> implements RandomAccess {
    private final List<E> items;

    private ImmutableReportList(List<E> items) {
        this.items = items;
    }

    @SafeVarargs
    public static <E> ImmutableReportList<E> from(E... items) {
        // Cloning keeps later writes to the caller's array out of this list.
        return new ImmutableReportList<>(Arrays.asList(items.clone()));
    }

    public static <E> ImmutableReportList<E> from(List<E> items) {
        // Copied for the same reason: changes to the caller's list do not show here.
        return new ImmutableReportList<>(new java.util.ArrayList<>(items));
    }

    @Override
    public E get(int index) {
        return this.items.get(index);
    }

    @Override
    public int size() {
        return this.items.size();
    }
}
