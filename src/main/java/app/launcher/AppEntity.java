package app.launcher;

/**
 * Row of the {@code App} table: one launchable activity of one user, with its cached icon, label
 * and usage figures. The constructor covers the scalar columns; icon, label and normalizedLabel
 * are filled in afterwards and may stay null.
 */
public final class AppEntity {
    public int id;
    public String packageName;
    public String className;
    public long user;
    public int flags;
    public int iconColor;
    public long versionCode;
    public long installDate;
    public long addedToDbDate;
    public long lastUpdatedDate;
    public int usage;
    public int rank;
    public int storeCat;
    public long categories;
    public byte[] icon;
    public String label;
    public String normalizedLabel;

    public AppEntity(int id, String packageName, String className, long user, int flags, int iconColor,
            long versionCode, long installDate, long addedToDbDate, long lastUpdatedDate, int usage,
            int rank, int storeCat, long categories) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.flags = flags;
        this.iconColor = iconColor;
        this.versionCode = versionCode;
        this.installDate = installDate;
        this.addedToDbDate = addedToDbDate;
        this.lastUpdatedDate = lastUpdatedDate;
        this.usage = usage;
        this.rank = rank;
        this.storeCat = storeCat;
        this.categories = categories;
    }

    // ---- Columns AppItemFactory carries over from the stored row when it builds a new one ----
    /** The app's place in the user's own order of the list; 0 when the user gave it none. */
    public int order;
    /** Name of the icon-pack icon cached for the app; null when the app's own icon is used. */
    public String iconKey;
    /** When the cached icon was last loaded, in milliseconds. */
    public long iconRefreshTime;
    /** The number shown over the app's icon; kept across reloads while flag 256 is set. */
    public int badge;

    /** The row as the sync log prints it: id, component, user and flags. */
    public String describe() {
        return "AppEntity(id=" + id + ", " + packageName + "/" + className + ", user=" + user + ", flags=" + flags + ")";
    }
}
