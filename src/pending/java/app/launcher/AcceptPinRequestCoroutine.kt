package app.launcher

import android.content.pm.LauncherApps

internal suspend fun AcceptPinRequestCoroutine(
    controller: ShortcutsManager,
    pinRequest: LauncherApps.PinItemRequest,
) {
    val result = controller.addPinnedShortcut(pinRequest)
    // A null result means nothing was inserted, so no listener is notified.
    if (result != null) {
        // The listener is told whether the active lazy value is enabled, passed as isApp.
        controller.notifyShortcutListener(
            insertedShortcut = result,
            listener = controller.observers.listener,
            isApp = controller.activeLazy.value.isEnabled,
        )
    }
}
