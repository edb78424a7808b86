/*
 * Turns a dismissed notification into a NotificationEntity row and inserts it through the
 * database's profileDao. The user is first mapped to a stored row id, then a bit mask summarising
 * the notification's traits is built, and data from the ranking snapshot fills the channel
 * columns.
 */
package dralalio.launcher.notification

import android.database.SQLException
import app.launcher.ApiLevels
import app.launcher.RankingSnapshot
import app.launcher.ClockPresenter
import app.launcher.Dao
import app.launcher.ErrorLogger
import app.launcher.NotificationEntity
import app.launcher.NotificationItem
import dralalio.launcher.savesystem.Database

// ------ Background coroutines ------

/**
 * Persists a notification payload to the database.
 */
suspend fun saveNotification(event: NotificationItem, listener: NotificationListener) {
    val dao: Dao = listener.settings
    val presenter: ClockPresenter = listener.sessionFactory
    val reason: Int? = event.dismissReason
    // A missing dismiss reason ends the call with IllegalArgumentException before any lookup.
    require(reason != null)
    val userId: Long = dao.getRowId(event.userKey.user)

    // No row id for this user: nothing is stored
    if (userId == -1L) return

    // Each trait sets its own bit, so a dismissible, grouped notification with priority 0 gets 0x1
    // | 0x80 | 0x100 = 0x181. Conversation is 0x20 and group conversation is 0x10, so the bit
    // values do not follow line order.
    var notificationFlags = 0
    if (event.isDismissible) notificationFlags = notificationFlags or 0x1
    if (event.getGroup() != null) notificationFlags = notificationFlags or 0x2
    // This bit is tested only on API 29 and later, and below that it stays clear.
    if (ApiLevels.isAtLeastApi29 && (event.notification.flags and 0x1000) == 0x1000)
        notificationFlags = notificationFlags or 0x4

    val channelInfo: RankingSnapshot = event.channelInfo
    if (channelInfo.canShowBadge) notificationFlags = notificationFlags or 0x8
    if (event.isConversation) notificationFlags = notificationFlags or 0x20
    if (event.isGroupConversation) notificationFlags = notificationFlags or 0x10
    if (channelInfo.hasUserSetImportance) notificationFlags = notificationFlags or 0x40
    if (event.isGrouped) notificationFlags = notificationFlags or 0x80
    if (event.priority == 0) notificationFlags = notificationFlags or 0x100

    // removalTime uses dismissTime!!, so a null dismiss time throws NullPointerException here and
    // no row is stored.
    val entity = NotificationEntity(
        /* key = */ event.getKey(),
        /* packageName = */ event.userKey.packageName,
        /* user = */ userId,
        /* postTime = */ event.getPostTime(),
        /* referenceTime = */ event.notification.`when`,
        /* removalTime = */ event.dismissTime!!,
        /* timeZoneOffset = */ presenter.timeZoneOffset,
        /* channelId = */ channelInfo.channelId,
        /* parentChannelId = */ channelInfo.parentChannelId,
        /* channelName = */ channelInfo.channelName?.toString(),
        /* importance = */ channelInfo.importance,
        /* userSentiment = */ channelInfo.userSentiment,
        /* removeReason = */ reason,
        /* category = */ event.category,
        /* shortcutId = */ event.notification.shortcutId,
        /* flags = */ notificationFlags,
    )

    // Only SQLException is caught and logged, so the row is lost without the caller seeing an
    // error; other exceptions propagate.
    try {
        val db: Database = listener.batchSilencer
        db.profileDao().insert(entity)
    } catch (cause: SQLException) {
        ErrorLogger.logException(cause, null)
    }
}
