/*
 * Exposes through isEnabled a boolean config flag that is registered for the measurement package
 * and defaults to false, reading its current value on each call.
 */
package app.launcher;

public final class ScheduledTaskCleanupFlag implements TaskThreadFlags {

    public static final com.google.android.gms.internal.measurement.bvImWvXrFjLLUGWv2BWYqfp1t<Boolean> cleanupOnExit = new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")).createFlag("measurement.scheduler.task_thread.cleanup_on_exit", false);

    @Override
    public final boolean isEnabled() {
        return cleanupOnExit.nly3zOXoDiUo0s90briy3YQ().booleanValue();
    }
}
