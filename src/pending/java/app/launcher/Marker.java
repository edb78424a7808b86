package app.launcher;

/**
 * Empty interface; it gives implementers a shared type and no methods.
 */
public interface Marker {
}
