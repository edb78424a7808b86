package app.launcher;

/**
 * Puts an item that was just added to a container at the place the user picked for it.
 */
public interface ItemPlacer {
    void place(DataItem item, PlacementTarget target);
}
