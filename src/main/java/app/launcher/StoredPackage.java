package app.launcher;

import android.os.UserHandle;

/**
 * One package of one user profile as the app table holds it: its flags, the version it was
 * recorded with, when it was last updated in the table and when it was added to it.
 */
public final class StoredPackage {
    public final String packageName;
    /** The profile's serial number in the app table. */
    public final long serial;
    /** The profile itself; null when not resolved (keys compare by serial). */
    public final UserHandle user;
    public final int flags;
    public final long recordedVersion;
    public final long lastUpdated;
    public final long addedTime;

    public StoredPackage(String packageName, long serial, UserHandle user, int flags, long recordedVersion, long lastUpdated, long addedTime) {
        this.packageName = packageName;
        this.serial = serial;
        this.user = user;
        this.flags = flags;
        this.recordedVersion = recordedVersion;
        this.lastUpdated = lastUpdated;
        this.addedTime = addedTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSerial() {
        return serial;
    }

    public UserHandle getUser() {
        return user;
    }

    public int getFlags() {
        return flags;
    }

    public long getRecordedVersion() {
        return recordedVersion;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public long getAddedTime() {
        return addedTime;
    }
}
