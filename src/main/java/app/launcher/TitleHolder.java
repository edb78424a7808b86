/*
 * Exposes an item's original and custom titles as comparable values.
 */
package app.launcher;

public interface TitleHolder<T extends Comparable<? super T>> {
    T getOriginalTitle();
    T getCustomTitle();
}
