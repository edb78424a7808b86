package app.launcher

import dralalio.launcher.R

/**
 * Builds the dialog that asks to turn on the system's notification dots, which the launcher's
 * dots follow; enabling opens the system's notification settings at the dots switch.
 */
class EnableDotsAction(private val checker: NotificationAccessChecker) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(dialog: DialogBuilder.Builder) {
        dialog.setTitle(R.string.notification_dots_enable_title_long)
        DialogBuilder.Builder.setMessageAndButtons(dialog, R.string.button_enable, 0, 0, false, NotificationSettingsAction2(checker), 14)
        dialog.setSecondaryButton(R.string.button_cancel, null)
    }
}
