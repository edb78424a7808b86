package dralalio.launcher.backend.model.common

import kotlinx.serialization.Serializable

/**
 * One usage report as uploaded: the anonymous usage id, the app version, when it was made, the
 * time span it covers, the device's time zone offset, a status bit set (1 premium, 2 notification
 * listener connected) and the events of the span.
 */
@Serializable
data class UsageReport(
    val usageId: String,
    val appVersion: Int,
    val createdAt: Long,
    val startTime: Long,
    val endTime: Long,
    val timeZoneOffset: Int,
    val status: Int,
    val feed: List<FeedEntry>,
    val launches: List<Launch>,
    val notifications: List<Notification>,
    val activities: List<Activity>,
    val surveyResults: List<SurveyResult>,
) {
    /** An item shown in the feed: its package, its URL if any, its id, type, group and flags. */
    @Serializable
    data class FeedEntry(
        val packageName: String,
        val url: String?,
        val itemId: Int,
        val type: Int,
        val group: Int,
        val flags: Int,
    )

    /** A launch of an item, with the session it belongs to and when it happened. */
    @Serializable
    data class Launch(
        val packageName: String,
        val url: String?,
        val itemId: Int,
        val type: Int,
        val group: Int,
        val sessionId: Long?,
        val timestamp: Long,
    )

    /** A notification that was posted and removed, and how it went. */
    @Serializable
    data class Notification(
        val packageName: String,
        val channelId: String?,
        val category: String?,
        val postTime: Long,
        val removeTime: Long,
        val removeReason: Int,
        val isOngoing: Boolean,
        val isGroupSummary: Boolean,
        val flags: Int,
    )

    /** An activity that was in the foreground from startTime to endTime. */
    @Serializable
    data class Activity(
        val type: Int,
        val packageName: String,
        val className: String?,
        val startTime: Long,
        val endTime: Long,
    )

    /** An answer given to a survey question. */
    @Serializable
    data class SurveyResult(
        val surveyId: String,
        val questionId: String?,
        val answer: Int,
        val comment: String?,
        val version: Int,
        val timestamp: Long,
    )
}
