/*
 * Exposes two boolean flags, readiness and activity, for callers to query.
 */
package app.launcher;

public interface Status {
    boolean isReady();
    boolean isActive();
}
