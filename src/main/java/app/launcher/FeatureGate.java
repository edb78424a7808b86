/*
 * Declares two boolean checks: whether a feature is enabled and whether it is supported.
 */
package app.launcher;

public interface FeatureGate {
    boolean isEnabled();

    boolean isSupported();
}
