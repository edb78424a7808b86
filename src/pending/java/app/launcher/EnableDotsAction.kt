package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import dralalio.launcher.R

/**
 * Builds the dialog that asks to turn on the system's notification dots, which the launcher's
 * dots follow; enabling opens the system's notification settings, where the switch is.
 */
class EnableDotsAction(private val checker: NotificationAccessChecker) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(dialog: DialogBuilder.Builder) {
        dialog.setTitle(R.string.notification_dots_enable_title_long)
        DialogBuilder.Builder.setMessageAndButtons(dialog, R.string.button_enable, 0, 0, false, { _: DialogScope, _: View ->
            val context = checker.context
            val intent = Intent("android.settings.NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastHelper.show(context, R.string.error_app_not_available)
            }
            Unit
        }, 14)
        dialog.setSecondaryButton(R.string.button_cancel, null)
    }
}
