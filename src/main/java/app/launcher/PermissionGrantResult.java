/*
 * Holds a value pairing a permission name with whether it was granted. Equality, hashing and the
 * text form all use both fields, so two results match only when name and outcome are the same.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionGrantResult {
    public final boolean granted;
    public final String permission;

    public PermissionGrantResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PermissionGrantResult) {
                PermissionGrantResult permissionGrantResult = (PermissionGrantResult) obj;
                // Intrinsics.areEqual compares the names null-safely before the granted flags are
                // checked.
                if (Intrinsics.areEqual(this.permission, permissionGrantResult.permission)) {
                    if (this.granted == permissionGrantResult.granted) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The flag adds 1 when granted, so the granted and denied results for one permission
        // differ by exactly 1 in their hash.
        int hashCode = this.permission.hashCode() * 31;
        return hashCode + (this.granted ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("PermissionGrantResult(permission=");
        sb.append(this.permission);
        sb.append(", granted=");
        sb.append(this.granted);
        sb.append(")");
        return sb.toString();
    }
}
