package app.launcher;

/**
 * Row of the {@code Shortcut} table: a pinned or dynamic shortcut, an intent shortcut or a folder
 * of one user, with its launch intents, labels, original and current icons and usage figures. The
 * constructor covers the columns up to {@code rank}; icon, iconNotBadged and iconColor are filled
 * in afterwards, as {@link ShortcutDaoImpl} does when it reads a row.
 */
public final class ShortcutEntity {
    public int id;
    public String packageName;
    public String className;
    public long user;
    public String shortcutId;
    public String launchIntents;
    public String categories;
    public String label;
    public String originalLabel;
    public String normalizedLabel;
    public int flags;
    public byte[] originalIcon;
    public int originalIconColor;
    public long timeStamp;
    public int type;
    public int fallbackAppId;
    public int appId;
    public int usage;
    public String iconRes;
    public String longLabel;
    public int rank;
    public byte[] icon;
    public byte[] iconNotBadged;
    public int iconColor;

    public ShortcutEntity(int id, String packageName, String className, long user, String shortcutId,
            String launchIntents, String categories, String label, String originalLabel,
            String normalizedLabel, int flags, byte[] originalIcon, int originalIconColor,
            long timeStamp, int type, int fallbackAppId, int appId, int usage, String iconRes,
            String longLabel, int rank) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.shortcutId = shortcutId;
        this.launchIntents = launchIntents;
        this.categories = categories;
        this.label = label;
        this.originalLabel = originalLabel;
        this.normalizedLabel = normalizedLabel;
        this.flags = flags;
        this.originalIcon = originalIcon;
        this.originalIconColor = originalIconColor;
        this.timeStamp = timeStamp;
        this.type = type;
        this.fallbackAppId = fallbackAppId;
        this.appId = appId;
        this.usage = usage;
        this.iconRes = iconRes;
        this.longLabel = longLabel;
        this.rank = rank;
    }

    /** When the shortcut was last seen among the live shortcuts: its stored time stamp. */
    public long getLastSeen() {
        return timeStamp;
    }

    public void setLastSeen(long lastSeen) {
        timeStamp = lastSeen;
    }

    /** The serial number of the entry's user. */
    public long getUserId() {
        return user;
    }

    /** Whether the entry is a pinned shortcut (flag bit 4), one placed as an item of its own. */
    public boolean isShortcut() {
        return (flags & 4) != 0;
    }

    // Appended for RenameShortcutAction: the label the app gave the shortcut.
    /** The shortcut's own label, as the app published it; the fallback when no label is stored. */
    public String getShortLabel() {
        return originalLabel;
    }
}
