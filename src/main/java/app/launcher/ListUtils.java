package app.launcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The elements of {@code items} that are not in {@code excluded}, in their order. */
    public static <T> List<T> exclude(Collection<? extends T> items, Collection<?> excluded) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (!excluded.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
