package app.launcher;

/**
 * A package of one user, the user given by its serial number; the unit in which shortcut
 * changes are queued and synced.
 */
public final class ShortcutPackageUser {
    public final String packageName;
    public final long user;

    public ShortcutPackageUser(String packageName, long user) {
        this.packageName = packageName;
        this.user = user;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShortcutPackageUser)) {
            return false;
        }
        ShortcutPackageUser that = (ShortcutPackageUser) other;
        return user == that.user && packageName.equals(that.packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode() * 31 + Long.hashCode(user);
    }

    @Override
    public String toString() {
        return "ShortcutPackageUser(packageName=" + packageName + ", user=" + user + ')';
    }

    /** The package name, for destructuring in Kotlin. */
    public String component1() {
        return packageName;
    }

    /** The user serial number, for destructuring in Kotlin. */
    public long component2() {
        return user;
    }
}
