package app.launcher;

/**
 * One end, start or end, of a range that is paired with an attribute of its own.
 */
public interface Endpoint {
}
