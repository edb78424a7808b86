package app.launcher

import android.view.View

/**
 * The cancel button of the "notifications are not arriving" dialog. When the dialog came from the
 * feed's broken-listener card, declining the fix turns notification dots off, since they cannot
 * work while the system keeps stopping the listener.
 */
class BrokenDialogCancelListener(
    private val shouldRemoveNotifications: Boolean,
    private val checker: NotificationAccessChecker,
) : (DialogScope, View) -> Unit {
    override fun invoke(dialog: DialogScope, view: View) {
        if (shouldRemoveNotifications) {
            Preferences.putBoolean(checker.settings.prefs, NotificationSettings.PREF_NOTIFICATION_DOTS, false)
        }
    }
}
