package app.launcher;

/**
 * The place the user picked for an item that is being added to a container; an ItemPlacer moves
 * the added item there.
 */
public interface PlacementTarget {
}
