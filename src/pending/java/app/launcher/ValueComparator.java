package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

/**
 * Orders items by value in descending order, because the arguments are compared in swapped order.
 */
public final class ValueComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Intrinsics.compare(((Items.Item) obj2).value, ((Items.Item) obj).value);
    }
}
