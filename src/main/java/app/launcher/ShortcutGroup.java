package app.launcher;

/**
 * The key columns of one Shortcut row (id, shortcut id, time stamp, package, user serial and
 * flags), as the shortcut DAO's group queries read them.
 */
public final class ShortcutGroup {
    public final int id;
    public final String shortcutId;
    public final long timeStamp;
    public final String packageName;
    public final long user;
    public final int flags;

    public ShortcutGroup(int id, String shortcutId, long timeStamp, String packageName, long user, int flags) {
        this.id = id;
        this.shortcutId = shortcutId;
        this.timeStamp = timeStamp;
        this.packageName = packageName;
        this.user = user;
        this.flags = flags;
    }
}
