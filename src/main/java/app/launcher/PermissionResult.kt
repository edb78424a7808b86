package app.launcher

/**
 * The answer to one runtime permission request: the permission and whether it was granted.
 */
data class PermissionResult(val permission: String, val granted: Boolean)
