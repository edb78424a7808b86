/*
 * Holds a Koin Level and compares it with other levels using Level's own ordering.
 */
package app.launcher;

import org.koin.core.logger.Level;

public abstract class VersionGate {
    public Level value;

    public VersionGate(Level version) {
        this.value = version;
    }

    public abstract void reportFailure(Level value, String logMsg);

    /**
     * True when equal too, using Level's own ordering.
     */
    public final boolean isAtMost(Level otherValue) {
        return this.value.compareTo(otherValue) <= 0;
    }

    /**
     * Calls reportFailure with the given level and message whenever the stored level is at most
     * otherValue; otherwise does nothing.
     */
    public final void requireAtMost(Level otherValue, String logMsg) {
        boolean isAtMost = value.compareTo(otherValue) <= 0;
        if (isAtMost) {
            reportFailure(otherValue, logMsg);
        }
    }
}
