package app.launcher;

/**
 * One stored span in which an activity was in the foreground: its type, the activity's package and
 * class, and when the span started and ended.
 */
public final class ActivityEntity {
    public final int type;
    public final String packageName;
    public final String className;
    public final long startTime;
    public final long endTime;

    public ActivityEntity(int type, String packageName, String className, long startTime, long endTime) {
        this.type = type;
        this.packageName = packageName;
        this.className = className;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
