package app.launcher

import android.content.pm.LauncherActivityInfo
import android.os.UserHandle

/**
 * One package of one user profile in the app-change scan. Two keys are equal when package and
 * the profile's serial number match, so a key built from an installed activity finds the key
 * built from a stored row.
 */
class PackageKey(
    val packageName: String,
    val user: UserHandle?,
    val serialNumber: Long
) {
    /** The key of the package of an installed activity, its profile's serial from the profile table. */
    constructor(themeProvider: Dao, launcherActivityInfo: LauncherActivityInfo) : this(
        launcherActivityInfo.componentName.packageName,
        launcherActivityInfo.user,
        themeProvider.getSerialNumber(launcherActivityInfo.user)
    )

    override fun equals(other: Any?): Boolean =
        this === other || other is PackageKey && serialNumber == other.serialNumber && packageName == other.packageName

    override fun hashCode(): Int =
        packageName.hashCode() * 31 + serialNumber.hashCode()

    override fun toString(): String =
        "$packageName/$serialNumber"
}
