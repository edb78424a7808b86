package app.launcher

import dralalio.launcher.model.PermissionState

/**
 * Asks for [permission] through [checker] and tells whether it may still be asked for (false once
 * it is denied for good); [onGranted], when given, runs once it is granted.
 */
class PermissionAction(
    private val checker: PermissionChecker,
    private val permission: String,
    private val onGranted: (() -> Unit)?,
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        val state = checker.requestPermissionState(permission)
        if (state == PermissionState.GRANTED) onGranted?.invoke()
        return state != PermissionState.DENIED_FOREVER
    }
}
