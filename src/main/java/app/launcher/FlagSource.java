/*
 * Declares a single check that reports whether a given integer value is enabled.
 */
package app.launcher;

public interface FlagSource {
    boolean isEnabled(int value);
}
