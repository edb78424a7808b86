package app.launcher

import android.content.pm.LauncherApps
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun AcceptPinRequestCoroutine(
    controller: ShortcutsManager,
    pinRequest: LauncherApps.PinItemRequest,
) {
    val result = controller.addPinnedShortcut(pinRequest)
    // A null result means nothing was inserted, so nothing is placed.
    if (result != null) {
        // The accepted shortcut goes among the favourites, which home lists first.
        controller.place(result, controller.itemModel.favorites, null)
    }
}

/** The accept as the body of a coroutine that PinConfirmAction launches. */
class AcceptPinRequestCoroutine(
    private val controller: ShortcutsManager,
    private val pinRequest: LauncherApps.PinItemRequest,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = AcceptPinRequestCoroutine(controller, pinRequest)
}
