package app.launcher;

/**
 * The attribute that goes with one endpoint of a range.
 */
public interface Attribute {
}
