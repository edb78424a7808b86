package app.launcher;

/**
 * The {@code App} columns that building a launchable entry needs: everything but the icon bytes
 * and the version and date columns.
 */
public final class AppInfo {
    public final int id;
    public final String packageName;
    public final String className;
    public final long user;
    public final int flags;
    public final int iconColor;
    public final String label;
    public final String normalizedLabel;
    public final int usage;
    public final int rank;
    public final long categories;

    public AppInfo(int id, String packageName, String className, long user, int flags, int iconColor,
            String label, String normalizedLabel, int usage, int rank, long categories) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.flags = flags;
        this.iconColor = iconColor;
        this.label = label;
        this.normalizedLabel = normalizedLabel;
        this.usage = usage;
        this.rank = rank;
        this.categories = categories;
    }

    public AppInfo(AppEntity entity) {
        this(entity.id, entity.packageName, entity.className, entity.user, entity.flags, entity.iconColor,
                entity.label, entity.normalizedLabel, entity.usage, entity.rank, entity.categories);
    }
}
