package app.launcher

import android.content.SharedPreferences
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import kotlinx.coroutines.launch

/**
 * The debugging entries of the advanced settings, listed inside the advanced screen: the order ids
 * of the purchases, a dump of the apps' usage counts, each shown in a dialog to copy or share, and
 * the last week's usage of each app, the usage id, and the notification log.
 */
class AdvancedGroup(viewModel: ActionScope) : BaseScreen2(viewModel, "KEY_GROUP_ADVANCED") {

    override fun getKey(): String = "pref_group_advanced"

    override fun buildScreen(activity: HostActivity, preferenceScreenBuilder: PreferenceScreen.ScreenBuilder): PreferenceScreen {
        val screen = PreferenceScreen.ScreenBuilder(preferenceScreenBuilder.context, prefsKey)
        createScreen(activity, screen)
        return screen.build()
    }

    /** Adds the group's entries to [screen], where the advanced screen places them. */
    fun createScreen(activity: HostActivity, screen: PreferenceScreen.ScreenBuilder) {
        val orderId = PreferenceItem("KEY_DEBUG_ORDER_ID")
        orderId.titleRes = R.string.dialog_debug_order_id
        orderId.clickListener = PreferenceItem.ClickListener { _, _ ->
            component.launch { DebugOrderDialogTask(activity, component.dialogHelper).run() }
            false
        }
        screen.addPreference(orderId)

        val usage = PreferenceItem("KEY_DEBUG_DUMP_USAGE")
        usage.titleRes = R.string.dialog_debug_dump_usage
        usage.clickListener = PreferenceItem.ClickListener { _, _ ->
            component.launch { UsageDumpDialog(component).dump() }
            false
        }
        screen.addPreference(usage)

        // The last week's usage as UsageStatsManager gives it, one app a line.
        val lastWeek = PreferenceItem("KEY_DEBUG_LAST_WEEK_USAGE")
        lastWeek.titleRes = R.string.dialog_debug_last_week_usage
        lastWeek.clickListener = PreferenceItem.ClickListener { _, _ ->
            component.launch { UsageStatsLoader2(component).load() }
            false
        }
        screen.addPreference(lastWeek)

        // The usage id, to copy, or to reset to a new one.
        val usageId = PreferenceItem("KEY_DEBUG_USAGE_ID")
        usageId.titleRes = R.string.dialog_debug_usage_id
        usageId.clickListener = PreferenceItem.ClickListener { _, _ ->
            @Suppress("UNCHECKED_CAST")
            component.show(CopyUsageIdAction(this) as (DialogBuilder.Builder) -> Unit)
            false
        }
        screen.addPreference(usageId)

        // The notifications the listener sees now, to copy.
        val notificationLog = PreferenceItem("KEY_DEBUG_NOTIFICATION_LOG")
        notificationLog.titleRes = R.string.dialog_debug_notification_log
        notificationLog.clickListener = PreferenceItem.ClickListener { _, _ ->
            val log = NotificationLog(activity, NotificationListener.getInstance()).fourth as String
            component.dialogManager.enqueueNewDialog(DebugCopyDialogAction(activity.getString(R.string.dialog_debug_notification_log), log))
            false
        }
        screen.addPreference(notificationLog)
    }

    // Appended (CopyUsageIdAction): what the usage id dialog reads from its owner.
    /** The preferences that hold the usage id. */
    @JvmField
    val handler: SharedPreferences = prefs

    /** The icon settings, whose loader draws the usage id's pattern. */
    @JvmField
    val settings: AdaptiveIconSettings = org.koin.java.KoinJavaComponent.get(AdaptiveIconSettings::class.java)
}
