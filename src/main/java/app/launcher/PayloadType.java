package app.launcher;

/**
 * The token part of a configuration check's result, as the check hands it back.
 */
public interface PayloadType {
}
