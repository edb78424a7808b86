package app.launcher

import android.view.View
import dralalio.launcher.R
import kotlinx.coroutines.launch

/**
 * Builds the prompt that asks for notification access; granting it goes on to the system's
 * notification access settings.
 */
class RequestAccessListener(private val checker: NotificationAccessChecker) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(dialog: DialogBuilder.Builder) {
        dialog.setTitle(R.string.notification_onboarding_title)
        DialogBuilder.Builder.setMessageChecked(dialog, R.string.notification_onboarding_legacy_access_message, false, 2)
        DialogBuilder.Builder.setMessageAndButtons(dialog, R.string.button_grant_permission, 0, 0, false, { _: DialogScope, _: View ->
            checker.host.launch { checker.ensureNotificationAccess() }
            Unit
        }, 14)
        dialog.setSecondaryButton(R.string.button_cancel, null)
    }
}
