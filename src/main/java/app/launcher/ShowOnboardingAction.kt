package app.launcher

import android.view.View
import dralalio.launcher.R
import kotlinx.coroutines.launch

/**
 * Builds the notification onboarding dialog: enabling it asks for notification access when it is
 * missing and turns notification dots on.
 */
class ShowOnboardingAction(private val checker: NotificationAccessChecker) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(dialog: DialogBuilder.Builder) {
        dialog.setTitle(R.string.notification_onboarding_title)
        DialogBuilder.Builder.setMessageChecked(dialog, R.string.notification_onboarding_legacy_access_message, false, 2)
        DialogBuilder.Builder.setMessageAndButtons(dialog, R.string.button_enable, 0, 0, false, { _: DialogScope, _: View ->
            checker.host.launch { notifDialog(checker, checker.host) }
            Unit
        }, 14)
        dialog.setSecondaryButton(R.string.button_cancel, null)
    }
}
