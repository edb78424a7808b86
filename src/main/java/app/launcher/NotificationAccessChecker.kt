/*
 * Guides the user to grant the launcher's notification listener access, and handles the case where
 * access already exists. ensureNotificationAccess is the entry point. Below API 30 it first awaits
 * the consent dialog from askNotificationAccess. It then either queues the broken-notification
 * dialog, when the listener is already enabled, or opens system settings for this app's
 * NotificationListener component. Both dialogs go through the host's dialogManager: the first is
 * awaited and the second is only queued. The companion finds the first installed app from a fixed
 * priority list of messaging packages, and queues the access prompt.
 */
package app.launcher

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogButton
import dralalio.launcher.notification.NotificationListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class NotificationAccessChecker(
    val settings: NotificationSettings,
    val host: ItemComponent,
) {
    /**
     * Taken once from the host at construction, so every string lookup and activity start uses
     * that same context.
     */
    val context: Context = host.context

    /**
     * Suspends until the user chooses to continue with allowing notification access,
     * or returns false if the user cancels.
     */
    suspend fun askNotificationAccess(): Boolean {
        // The lambda only configures the dialog; the function yields true only when the dismissing
        // button equals POSITIVE, so cancel or any other outcome gives false.
        return (host.dialogManager.awaitDialog { val dialog = this
            dialog.setTitle(
                R.string.notification_onboarding_button_allow_notification_access
            )
            DialogBuilder.Builder.setMessageChecked(dialog,
                R.string.notification_onboarding_legacy_access_message, false, 2,
            )
            dialog.layoutRes = R.layout.dialog_content_enable_setting
            dialog.contentCallback = EnableSettings
            DialogBuilder.Builder.setMessageAndButtons(dialog, R.string.button_okay, 0, 0, false, null, 30)
            dialog.setSecondaryButton(
                R.string.button_cancel,
                null,
            )
        }) == DialogButton.POSITIVE
    }

    /**
     * Show a 'the system is killing the app' dialog and have the user fix it.
     */
    fun showBrokenNotificationDialog(shouldRemoveNotifications: Boolean) {
        val knownManufacturers = arrayOf(
            "huawei",
            "samsung",
            "oneplus",
            "xiaomi",
            "meizu",
            "asus",
            "wiko",
            "lenovo",
            "oppo",
            "nokia",
            "sony",
            "google",
            "htc",
        )
        // Lowercased with the root locale so the match against the lowercase list does not depend
        // on the device language.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // Any manufacturer outside the list falls back to the general page, so the link always
        // ends in a path segment.
        val subUrl = if (knownManufacturers.contains(manufacturer)) {
            manufacturer // use specific page
        } else {
            "general" // use generic information page
        }
        val hyperlink = "https://dontkillmyapp.com/" + subUrl
        // Joins three lines: the explanation, the link text built from the site name and the
        // untranslated app name, and the restart hint in parentheses.
        val message = StringBuilder()
            .append(context.getString(R.string.dialog_notifications_broken_text_explanation))
            .append('\n')
            .append(
                context.getString(
                    R.string.dialog_notifications_broken_text_link,
                    "dontkillmyapp.com",
                    context.getString(R.string.app_name_untranslated),
                )
            )
            .append('\n')
            .append('(')
            .append(context.getString(R.string.dialog_notifications_broken_text_restart))
            .append(')')
        // Queued rather than awaited, so this method returns before the user answers; cancel hands
        // the flag and this checker to BrokenDialogCancelListener.
        host.dialogManager.enqueueNewDialog { val dialog = this
            dialog.setTitle(R.string.dialog_notifications_broken_title)
            dialog.message = message
            dialog.showToggle = false
            DialogBuilder.Builder.setMessageAndButtons(dialog,
                R.string.dialog_notifications_broken_button_link, 0, 0, false,
                OpenLinkListener(hyperlink), 14,
            )
            dialog.setSecondaryButton(
                R.string.button_cancel,
                BrokenDialogCancelListener(
                    shouldRemoveNotifications = shouldRemoveNotifications,
                    checker = this@NotificationAccessChecker,
                ),
            )
        }
    }

    /**
     * Checks permissions and stuff and asks the user to give permission if needed.
     */
    suspend fun ensureNotificationAccess(): Boolean {
        // On API 30 and up the consent dialog is skipped; below it, a declined dialog ends the
        // flow with false before settings are opened.
        if (!ApiLevels.isAtLeastApi30 && !askNotificationAccess()) {
            return false
        }
        // With the listener already enabled, settings are not opened; the broken-notification
        // dialog is queued with notifications kept, and the result is false.
        if (settings.isListenerEnabled()) {
            showBrokenNotificationDialog(shouldRemoveNotifications = false)
            return false
        }
        // Flattened to text because both the detail-settings extra and the fragment-argument
        // extras take the component as a string.
        val cn = ComponentName(context, NotificationListener::class.java).flattenToString()
        // API 30 and up opens a per-listener detail screen named by the component extra; older
        // versions open the listener list, highlighted through putComponentExtra.
        val settingsActivity = if (ApiLevels.isAtLeastApi30) {
            "android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS"
        } else {
            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
        }
        val intent = Intent(settingsActivity).sanitize().apply {
            if (ApiLevels.isAtLeastApi30) {
                putExtra("android.provider.extra.NOTIFICATION_LISTENER_COMPONENT_NAME", cn)
            } else {
                putComponentExtra(cn)
            }
        }.sanitize()
        intent.sourceBounds = null
        // Falls back to default options when makeOptions with null returns null.
        val options: Bundle? = ActivityOptionsHelper.makeOptions(null) ?: ActivityOptionsHelper.makeDefaultOptions(context)
        // Launch failures are shown to the user instead of thrown, and the method returns true
        // either way once the launch was attempted.
        try {
            context.startActivity(intent, options)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show(context, R.string.error_app_not_available, context, 0)
        } catch (e: Exception) {
            ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null)
        }
        return true
    }

    companion object {
        @JvmStatic
        suspend fun findMessagingApp(
            c: NotificationAccessChecker,
            repository: ItemComponent,
        ): DataItem? {
            // List order is the priority: the first listed package that is installed wins,
            // whatever its position among the installed apps.
            val messagingApps = arrayListOf(
                "org.thoughtcrime.securesms",
                "org.telegram.messenger",
                "com.whatsapp",
                "com.discord",
                "com.tencent.mm",
                "com.tencent.mobileqq", // QQ
                "jp.naver.line.android",
                "com.kakao.talk",
                "com.google.android.apps.messaging",
                "com.android.messaging",
                "com.samsung.android.messaging",
                "com.android.mms",
                "com.facebook.mlite",
                "com.facebook.orca",
                "com.google.android.gm", // gmail
            )
            // The app list is loaded on the IO dispatcher; the search below resumes on the
            // caller's context.
            val apps = withContext(Dispatchers.IO) {
                FindAppsTask(repository).run()
            }
            // Each package scans the whole app list, and null is returned when none is installed.
            for (app in messagingApps) {
                val found = apps.find { entry ->
                    entry.appInfo.packageName == app
                }
                if (found != null) return found
            }
            return null
        }

        /**
         * Queues, without awaiting, the request built by RequestAccessListener for the given
         * checker.
         */
        @JvmStatic
        fun showPrompt(c: NotificationAccessChecker) = c.host.dialogManager.enqueueNewDialog(
            builder = RequestAccessListener(c)
        )
    }
}

/**
 * Makes a settings intent safe to start from any context: it gets a task of its own and leaves
 * no trace in recents once the user comes back.
 */
private fun Intent.sanitize(): Intent =
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY)

/**
 * Highlights the component in the older listener settings list, which takes it as the
 * fragment argument key, both directly and inside the fragment arguments.
 */
private fun Intent.putComponentExtra(component: String): Intent {
    putExtra(":settings:fragment_args_key", component)
    return putExtra(":settings:show_fragment_args", Bundle().apply {
        putString(":settings:fragment_args_key", component)
    })
}
