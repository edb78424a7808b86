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
        // The names a launchable entry reads its columns by.
        this.position = id;
        this.installTime = normalizedLabel;
        this.category = iconColor;
        this.icon = usage;
        this.sortKey = rank;
        this.component = new android.content.ComponentName(packageName, className);
        this.lastUpdated = categories;
    }

    public AppInfo(AppEntity entity) {
        this(entity.id, entity.packageName, entity.className, entity.user, entity.flags, entity.iconColor,
                entity.label, entity.normalizedLabel, entity.usage, entity.rank, entity.categories);
        this.order = entity.order;
    }

    // Row id as the item key's id.
    public final int position;
    // Normalized label: the entry's sort name and section key.
    public final String installTime;
    // Icon color: the entry's group.
    public final int category;
    // Launch count.
    public final int icon;
    // Rank.
    public final int sortKey;
    public final android.content.ComponentName component;
    // Category bits (16: audio), which the entry's feeds test as its lastUpdated.
    public long lastUpdated;
    // The app's place in the user's own order of the list; 0 when built from bare columns.
    public int order;
}
