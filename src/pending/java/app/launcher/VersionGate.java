package app.launcher;

public abstract class VersionGate {
    public LogLevel value;

    public VersionGate(LogLevel version) {
        this.value = version;
    }

    public abstract void reportFailure(LogLevel value, String logMsg);

    /**
     * True when equal too, using LogLevel's own ordering.
     */
    public final boolean isAtMost(LogLevel otherValue) {
        return this.value.compareTo(otherValue) <= 0;
    }

    public final void requireAtMost(LogLevel otherValue, String logMsg) {
        boolean isAtMost = value.compareTo(otherValue) <= 0;
        if (isAtMost) {
            reportFailure(otherValue, logMsg);
        }
    }
}
