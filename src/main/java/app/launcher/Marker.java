package app.launcher;

/**
 * Empty interface; it gives implementers a shared type and no methods.
 * Marker interface with no members.
 */
public interface Marker {
}
