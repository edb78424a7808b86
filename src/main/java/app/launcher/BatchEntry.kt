package app.launcher

import android.os.UserHandle

/** One batched notification in the summary, listed under its app ([key]). */
class BatchEntry(@JvmField val notification: NotificationRow) {
    /** The entries of one app of one user share a header. */
    data class GroupKey(val packageName: String, val user: UserHandle)

    val key: GroupKey = notification.notification.statusBarNotification.let { GroupKey(it.packageName, it.user) }

    /** The notification's channel, which a header may name beside the app. */
    val channelInfo: RankingSnapshot
        get() = notification.notification.channelInfo
}

/** A channel's name, as a header shows it. */
val RankingSnapshot.text: CharSequence?
    get() = channelName

/** The posting app's label. */
val TitleInfo.label: CharSequence?
    get() = name
