package app.launcher;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Small list and number helpers, shared by the collection helpers that extend it.
 */
public class ResultUtils {
    protected ResultUtils() {}

    /**
     * Calls action on each element from the last to the first, so the last registered listener
     * hears first; elements may be removed from the list's end while it runs.
     */
    public static <T> void forEachReversed(List<? extends T> list, Function1<? super T, ?> action) {
        for (int i = list.size() - 1; i >= 0; i--) {
            action.invoke(list.get(i));
        }
    }

    /**
     * The smallest int not below value, e.g. 2.1 gives 3 and -2.9 gives -2.
     */
    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }

    /** The side of the square bitmap that holds an icon of the given size: the size rounded up. */
    public static int canvasSizeFor(float iconSize) {
        return ceilToInt(iconSize);
    }
}
