package app.launcher

import dralalio.launcher.model.PermissionState

/**
 * Asks for [permission] through [checker] and tells whether it was granted; [onGranted], when
 * given, runs once it is.
 */
class PermissionAction(
    private val checker: PermissionChecker,
    private val permission: String,
    private val onGranted: (() -> Unit)?,
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        val granted = checker.requestPermissionState(permission) == PermissionState.GRANTED
        if (granted) onGranted?.invoke()
        return granted
    }
}
