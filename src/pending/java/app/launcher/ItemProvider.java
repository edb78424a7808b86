/*
 * A source that hands out its current item list.
 */
package app.launcher;

public interface ItemProvider {
    ItemList getItems();
}
