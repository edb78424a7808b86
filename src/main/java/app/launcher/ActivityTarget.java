package app.launcher;

import android.os.UserHandle;

import java.util.Objects;

/**
 * A package as installed for one user profile: the key under which items, notifications and
 * widgets of that package are grouped. Mutable so that a lookup can reuse one key; two keys are
 * equal when package and user are.
 */
public final class ActivityTarget {
    public String packageName;
    public UserHandle user;

    public ActivityTarget() {
    }

    public ActivityTarget(String packageName, UserHandle user) {
        this.packageName = packageName;
        this.user = user;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActivityTarget)) {
            return false;
        }
        ActivityTarget key = (ActivityTarget) other;
        return Objects.equals(packageName, key.packageName) && Objects.equals(user, key.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, user);
    }

    @Override
    public String toString() {
        return "ActivityTarget(packageName=" + packageName + ", user=" + user + ")";
    }
}
