package app.launcher;

/**
 * One stored app entry as the non-system package query reads it: the component, the user's serial
 * number, its flags, version code, and when it was last updated and installed.
 */
public final class PackageInfo2 {
    public final String packageName;
    public final String className;
    public final long user;
    public final int flags;
    public final long versionCode;
    public final long lastUpdatedDate;
    public final long installDate;

    public PackageInfo2(String packageName, String className, long user, int flags, long versionCode, long lastUpdatedDate, long installDate) {
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.flags = flags;
        this.versionCode = versionCode;
        this.lastUpdatedDate = lastUpdatedDate;
        this.installDate = installDate;
    }
}
