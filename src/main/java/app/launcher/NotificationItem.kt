/*
 * Wraps one posted status-bar notification together with its ranking snapshot, and derives the
 * values the launcher's notification rows sort, group and draw by. At construction the item reads
 * the notification's flags, template, category and extras into fields and fixes a priority tier
 * from 0 to 3. compareTo and compareByTime order items by these fields, while equals and hashCode
 * go by the notification key alone. The bind methods fill a row's views from the lazily built text
 * state and from the view model cached in an atomic reference, reusing child views and chips
 * instead of inflating them anew. Dismissing, launching the content intent and opening the
 * settings screen go through the notification listener or the system, and fall back to a toast or
 * a logged error on failure.
 */
package app.launcher

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import com.google.android.material.chip.Chip
import java.util.concurrent.atomic.AtomicReference
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import java.util.concurrent.Future

/** Sizes the icon views of notification rows the way launcher icons of a mode are sized. */
private val ActionScope.imageLoader: AdaptiveIconSettings
    get() = iconSettings

private fun AdaptiveIconSettings.bind(view: ImageView, mode: Int) = applyIconSizeToView(view, mode)

/** The wallpaper colours the notification text is drawn against. */
private fun SyncService.Companion.colorsFor(context: Context): WallpaperColors? =
    WallpaperColors.fromWallpaper(context)

/** Drops the notification from the launcher's own list when the system could not cancel it. */
private fun NotificationListener.cancelNotification(item: NotificationItem, reason: Int?) =
    dropNotification(item, reason)

/**
 * Reads the view's current text metrics (paint, break strategy, hyphenation, direction), so text
 * laid out off the main thread matches how the view itself would lay it out.
 */
private val TextView.textMetricsParamsCompat: PrecomputedTextCompat.Params
    get() = TextViewCompat.getTextMetricsParams(this)

/**
 * Lays the text out off the main thread where the view supports it, else sets it when ready; text
 * laid out for other metrics than the view's now is set as plain text.
 */
private fun TextView.setTextFuture(future: Future<PrecomputedTextCompat>) {
    // After the smart cast, this bare call resolves to AppCompatTextView's own member, which takes
    // the future and applies it itself, so the extension does not call itself.
    if (this is AppCompatTextView) setTextFuture(future)
    else try {
        // future.get() blocks the calling thread until layout is done, and setPrecomputedText can
        // reject text whose params differ from the view's with an IllegalArgumentException.
        TextViewCompat.setPrecomputedText(this, future.get())
    } catch (e: IllegalArgumentException) {
        // The future has already finished, so it is read again and its text is set as a plain
        // string; the precomputed layout and any spans are dropped.
        text = future.get().toString()
    }
}

/** A reply choice is labelled with its action's title. */
private val NotificationAction.label: CharSequence
    get() = title

/**
 * getDimension returns the value in pixels for the current density without rounding, which fits
 * chipStrokeWidth as a float.
 */
private fun Context.getDimensionFloat(@DimenRes id: Int): Float = resources.getDimension(id)

/** A group row of notifications over [setting], the row it keeps the place of. */
internal fun groupItemOver(
    scope: ActionScope,
    setting: ParentItem,
    notificationItem: NotificationItem?,
    list: List<Pair<DataItem, NotificationItem>>,
    index: Int,
    count: Int,
    marker: kotlin.jvm.internal.DefaultConstructorMarker?
): AppGroupItem = AppGroupItem(scope, setting, notificationItem, list, index, count, marker)

/**
 * Identity is the status-bar notification key. hashValue caches the key's hash, and isSameAs
 * compares hashes first and compares keys only when the hashes match.
 */
class NotificationItem(
    @JvmField
    val context: Context,
    val statusBarNotification: StatusBarNotification,
    @JvmField
    val channelInfo: RankingSnapshot,
    val messages: Collection<NotificationAction> = emptyList(),
    val isHeadsUp: Boolean = false
) : NotificationRecord, Comparable<NotificationItem> {
    // Copies an item with new ranking data or messages. isHeadsUp is not taken from the other
    // item; it is false unless passed.
    constructor(
        other: NotificationItem,
        channelInfo: RankingSnapshot = other.channelInfo,
        messages: Collection<NotificationAction> = other.messages,
        isHeadsUp: Boolean = false
    ) : this(other.context, other.statusBarNotification, channelInfo, messages, isHeadsUp)
    // Holds the three views of one inflated conversation message row. The holder is stored as the
    // row's tag, so bindContent can rebind a reused row without looking up its views again.
    class ConversationViewHolder(ly: ActionScope, rootView: View) {
        // The !! makes construction fail at once with a NullPointerException when the inflated
        // layout lacks one of the three ids.
        val icon = rootView.findViewById<ImageView>(R.id.icon_image_view)!!
        val header = rootView.findViewById<TextView>(R.id.header_text_view)!!
        val content = rootView.findViewById<TextView>(R.id.content_text_view)!!

        init {
            // The icon is sized once, with mode 3, when the row is built; rebinding a reused row
            // only swaps its drawable.
            ly.imageLoader.bind(icon, 3)
        }
    }

    // Pairs package and user, so the same app under two profiles gives two targets. openSettings
    // compares this user with the current one.
    @JvmField
    val userKey: ActivityTarget = ActivityTarget(statusBarNotification.packageName, statusBarNotification.user)
    @JvmField
    val notification: Notification = statusBarNotification.notification
    @JvmField
    val extras: Bundle = notification.extras
    val category = notification.category
    @JvmField
    val template: String? = extras.getString(Notification.EXTRA_TEMPLATE)
    // getKey reads only the constructor parameter, so calling it during initialization is allowed;
    // hashCode and isSameAs reuse this value instead of hashing the string again.
    val hashValue: Int = getKey().hashCode()

    // True only for a group summary: the notification must name a group and also carry
    // FLAG_GROUP_SUMMARY. A child of a group gives false.
    val isGrouped: Boolean = notification.group != null && notification.flags and Notification.FLAG_GROUP_SUMMARY == Notification.FLAG_GROUP_SUMMARY
    @JvmField
    val isDismissible: Boolean = notification.flags and Notification.FLAG_ONGOING_EVENT != Notification.FLAG_ONGOING_EVENT

    // The holder is private, so every read in this class goes through textState(); the factory
    // receives this item, so TextState can read the fields set above.
    private val textStateHolder: ValueHolder<TextState> = LazyFactory.create(1) { TextState(this) }

    // Shared across threads: getViewState fills it, and refresh sets it back to null so that the
    // next read builds a new model.
    val cachedViewState = AtomicReference<NotificationModel?>()
    // Any one of three signals makes a conversation: a parent channel in the ranking, the message
    // category, or a MessagingStyle template, since the extras keep the style's class name as a
    // string.
    val isConversation: Boolean = channelInfo.parentChannelId != null || category == Notification.CATEGORY_MESSAGE || template == Notification.MessagingStyle::class.java.name
    @JvmField
    val isGroupConversation: Boolean = if (isConversation) {
        // From API 28 the extras carry an explicit group flag. On API 24 to 27 a conversation
        // title counts as the sign of a group chat, and before 24 no group is reported.
        if (ApiLevels.isAtLeastApi28) {
            extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION)
        } else if (ApiLevels.isAtLeastApi24) {
            extras.containsKey(Notification.EXTRA_CONVERSATION_TITLE)
        } else {
            false
        }
    } else false
    // The extras are searched only when isMediaSession is first asked, and Kotlin's default lazy
    // mode synchronizes that first evaluation. A notification with a custom view counts as media
    // too.
    val isMediaNotification = lazy {
        template == Notification.MediaStyle::class.java.name ||
                category == Notification.CATEGORY_TRANSPORT ||
                extras.get(Notification.EXTRA_MEDIA_SESSION) != null ||
                extras.getBoolean(Notification.EXTRA_CONTAINS_CUSTOM_VIEW, false)
    }

    @JvmField
    var lastActionTime: Long? = null
    var isDismissed: Boolean = false
    // Null until the first dismissal. markDismissed uses it as the already-dismissed marker, so
    // only the first reason and time are kept.
    var dismissReason: Int? = null
    var dismissTime: Long? = null

    @JvmField
    val priority: Int

    override fun isGroupSummary(): Boolean = isGrouped
    override fun getImportance(): Int = channelInfo.importance
    override fun getColor(): Int? = channelInfo.userSentiment
    override fun hasContentText(): Boolean = channelInfo.parentChannelId != null
    override fun getChannelId(): String = channelInfo.channelId

    override fun getPackageName(): String = statusBarNotification.packageName

    override fun isTopPriority(): Boolean = priority == 0

    override fun getChannel(dao: Dao) = userKey

    // The title reported here is the channel name from the ranking, not the notification's own
    // EXTRA_TITLE, which getTitleInfo reads.
    override fun getTitle(): CharSequence = channelInfo.channelName

    override fun isSilent(): Boolean = isDismissible

    override fun isConversationNotification(): Boolean = isConversation

    override fun getTag2(): String? = category

    fun textState(): TextState = textStateHolder.value

    init {
        // 0 = unsupported style, 1 = low, 2 = regular, 3 = conversation
        priority = when {
                    // The rules run top to bottom and the first match wins. A null template never
                    // counts as unsupported. Example: an ongoing MessagingStyle chat on a channel
                    // that may show badges and is not suspended passes the first two rules, then
                    // meets the ongoing rule and gets tier 1; it never reaches the conversation
                    // rule.
                    template != null && !supportedStyles.contains(template) -> 0
                    !channelInfo.canShowBadge || channelInfo.isSuspended -> 1
                    !isDismissible || channelInfo.importance == NotificationManager.IMPORTANCE_MIN -> 1
                    isConversation -> 3
                    // The conversation rule runs first, so these categories only demote
                    // non-conversations. A null category matches none of them and gives tier 2.
                    silentCategories.contains(category) -> 1
                    else -> 2
                }
    }

    override fun getKey(): String = statusBarNotification.key

    fun isSameAs(other: NotificationItem): Boolean {
        val otherKey = other.getKey()
        val otherHash = other.hashValue
        // Unequal hashes prove the keys differ, so the string comparison runs only when the hashes
        // match.
        return if (hashValue != otherHash) false else getKey() == otherKey
    }

    fun isSameNotification(other: NotificationItem): Boolean {
        // Stricter than equals: besides the same key, the post time and the ranking snapshot must
        // be equal, so a reposted or re-ranked notification counts as changed. && binds tighter
        // than ||, so identity alone is enough.
        return this === other || isSameAs(other) && getPostTime() == other.getPostTime() && channelInfo == other.channelInfo
    }

    // Compares only the counts of smart actions and replies, not their contents. Two lists of the
    // same length with different replies count as the same.
    fun hasSameSmartSuggestions(other: NotificationItem): Boolean {
        return channelInfo.smartActions.size == other.channelInfo.smartActions.size &&
                channelInfo.smartReplies.size == other.channelInfo.smartReplies.size
    }

    // The first differing key decides: higher tier, then higher user sentiment, then higher
    // importance, then items with a category before those without, then the newer `when` time.
    // Ties end with ascending key order.
    override fun compareTo(other: NotificationItem): Int {
        val categoryPriority = priority.compareTo(other.priority)

        if (categoryPriority != 0) {
            // Negated so the larger value sorts first. Example: tier 3 against tier 2 gives
            // compareTo 1, which is returned as -1 and places the conversation earlier.
            return -categoryPriority
        }

        val userSentiment = channelInfo.userSentiment.compareTo(other.channelInfo.userSentiment)

        if (userSentiment != 0) {
            return -userSentiment
        }

        val importance = channelInfo.importance.compareTo(other.channelInfo.importance)

        if (importance != 0) {
            return -importance
        }

        // false sorts before true, so an item that has a category comes first; unlike the other
        // keys, this result is not negated.
        val noCategory = (category == null).compareTo(other.category == null)

        if (noCategory != 0) {
            return noCategory
        }

        // `when` is the time the app set, which can differ from getPostTime. The backticks are
        // needed because when is a Kotlin keyword.
        val time = notification.`when`

        val otherTime = other.notification.`when`

        val sortTime = time.compareTo(otherTime)

        if (sortTime != 0) {
            return -sortTime
        }

        // Keys differ for items that are not equal, so this final step makes the order total and
        // returns 0 only where equals holds.
        return getKey().compareTo(other.getKey())
    }

    // Puts group summaries first, then orders by the app's sortKey in ascending string order, with
    // keyed items before unkeyed ones. When both lack a key, or the keys are equal, compareTo
    // decides.
    fun compareByTime(other: NotificationItem): Int {
        val grouped = isGrouped.compareTo(other.isGrouped)

        if (grouped != 0) {
            // Negated so true, a summary, sorts before false.
            return -grouped
        }

        val sortKey = notification.sortKey
        val otherSortKey = other.notification.sortKey
        if (sortKey != null) {
            if (otherSortKey == null) {
                // Example: sort keys "a" and null give -1, so the item with a key comes first; the
                // mirrored case returns 1.
                return -1
            }
            val diff = sortKey.compareTo(otherSortKey)
            if (diff != 0) {
                return diff
            }
        }
        else if (otherSortKey != null) {
            return 1
        }

        return compareTo(other)
    }

    // The system's post time, which isSameNotification compares; compareTo uses the notification's
    // own `when` instead.
    fun getPostTime(): Long = statusBarNotification.postTime
    fun getAccentColor(): Int = ColorConverter.INSTANCE.findMaxChroma(notification.color, Color.WHITE, true, 3.0)

    /** The posting app's label, which a title need not repeat, and the notification's plain title. */
    fun getTitleInfo(): TitleInfo {
        // An unknown or uninstalled package throws NameNotFoundException, which yields a null
        // label instead of failing the call.
        val appName = try {
            val pm = context.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(statusBarNotification.packageName, 0))
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            null
        }
        // Either part may be null, since the title extra is optional.
        return TitleInfo(appName, extras.getCharSequence(Notification.EXTRA_TITLE))
    }
    fun isMediaSession(): Boolean = isMediaNotification.value
    /**
     * Two threads may each build a NotificationModel. Only the first one stored by compareAndSet is
     * kept, but the losing thread still returns its own instance for that call.
     */
    fun getViewState() = cachedViewState.get() ?: NotificationModel(this).also { cachedViewState.compareAndSet(null, it) }
    fun getGroup(): String? = notification.group

    // Only the first call takes effect; dismissTime is the wall-clock time of that call.
    fun markDismissed(reason: Int) {
        if (dismissReason != null) {
            return
        }
        dismissReason = reason
        dismissTime = System.currentTimeMillis()
    }

    // The reason is recorded before the listener is looked up, so it is kept even when there is no
    // listener and false is returned. When a listener exists, the result is true whether or not
    // the system cancel succeeded.
    fun cancelNotification(ar: ItemComponent, reason: Int) : Boolean {
        markDismissed(reason)
        val listener = NotificationListener.getInstance()
        if (listener == null) {
            ErrorLogger.logException(IllegalStateException("Listener is null"), null)
            return false
        }
        else if (isHeadsUp) {
            // A heads-up item goes to the batch manager instead of being cancelled; the ?. skips
            // this when there is no batch manager.
            listener.batchManager?.holdNotification(this, false)
        }
        else {
            try {
                // A child of a group, not itself the summary, first cancels the summary the
                // listener picks for it, then itself.
                if (!isGrouped && getGroup() != null) {
                    val summary = listener.pickGroupSummary(this)
                    if (summary != null) {
                        listener.cancelNotification(summary.getKey())
                    }
                }
                listener.cancelNotification(getKey())
            }
            catch(err: Exception) {
                // When the system call throws, the two-argument overload declared at the top of
                // this file drops the item from the listener's own list with a null reason, and
                // the error is logged.
                listener.cancelNotification(this, null)
                ErrorLogger.logException(err, null)
            }
        }
        return true
    }

    fun dismissIfAllowed(ar: ItemComponent) : Boolean {
        if (!isDismissible) {
            return false
        }
        // Heads-up items use -2 and the rest -5; launchContentIntent uses -3 and -6 in the same
        // way.
        val reason = if (isHeadsUp) -2 else -5
        return cancelNotification(ar, reason)
    }

    fun launchContentIntent(ly: ActionScope, view: View?) : Boolean {
        // The content intent is preferred and the full-screen intent is the fallback. With
        // neither, or with a cancelled PendingIntent, a toast reports the app as unavailable and
        // false is returned.
        val intent = notification.contentIntent ?: notification.fullScreenIntent
        val success = if (intent != null) {
            try {
                if (ApiLevels.isAtLeastApi23) {
                    // From API 23 this send overload takes activity options built from the view,
                    // with request code 0 and no fill-in intent, callback, handler or permission.
                    intent.send(context, 0x00, null, null, null, null, ActivityOptionsHelper.makeOptions(view))
                } else {
                    intent.send()
                }
                true
            } catch (e: PendingIntent.CanceledException) {
                false
            }
        } else false

        if (success) {
            // After a successful send, only notifications with FLAG_AUTO_CANCEL are cancelled; the
            // result of that cancel is not used.
            if (notification.flags and Notification.FLAG_AUTO_CANCEL == Notification.FLAG_AUTO_CANCEL) {
               cancelNotification(ly, if (isHeadsUp) -3 else -6)
            }
        }
        else {
            ToastHelper.show(context, R.string.error_app_not_available, context, 0)
        }

        return success
    }

    // Caches the formatted summary in the text state: the bullet prefix is rebuilt only when the
    // source differs, by ==, from the last one seen. Example: source "Inbox" yields " • Inbox",
    // which later binds reuse while the source stays "Inbox".
    fun bindSubText(rml: TextHolder) {
        val textState = textState()
        val subTextHolder = textState.summarySource
        val subText = if (subTextHolder == null) null else {
            val source = subTextHolder.text()
            if (source == textState.lastSummary) {
                textState.summaryText
            }
            else {
                textState.lastSummary = source
                (" \u2022 " + source).also { textState.summaryText = it }
            }
        }
        val hasSubtext = subText != null && subText.isNotEmpty()

        val subTextHolder2 = rml.subText
        // Text is written only while the view is visible, so a hidden subtext view keeps its
        // previous text.
        subTextHolder2.visibility = if (hasSubtext) View.VISIBLE else View.GONE
        if (hasSubtext) {
            subTextHolder2.text = subText
        }
    }

    // Fills a plain row: the title comes from the passed item, the header and content from the
    // text state, and the subtext from bindSubText. A view set GONE keeps its previous text.
    fun bindText(uq: DataItem, rml: TextHolder) {
        val textState = textState()
        val rawHeader = textState.header
        val rawText = textState.content
        val hasHeader = rawHeader != null && rawHeader.isNotEmpty()
        val hasText = rawText.isNotEmpty()

        bindSubText(rml)

        rml.title.text = uq.title

        rml.header.visibility = if (hasHeader) View.VISIBLE else View.GONE
        if (hasHeader) {
            rml.header.text = rawHeader
        }

        val contentHolder = rml.content
        contentHolder.visibility = if (hasText) View.VISIBLE else View.GONE
        if (hasText) {
            // Conversations get three content lines and others one. maxLines is set only when it
            // differs, because setting it requests a new layout.
            val maxLines = if (isConversation) 3 else 1
            if (contentHolder.maxLines != maxLines) {
                contentHolder.maxLines = maxLines
            }
            contentHolder.text = rawText
        }
    }

    // hideBadge switches between two layouts. When true, the view model supplies the title, big
    // picture, content (laid out off the main thread), message list and, with showActions, the
    // reply chips. When false, the text state supplies title and header text, and the picture,
    // content view, messages and chips are hidden or cleared. colorIcon joins the title and header
    // text with a bullet.
    fun bindContent(ly: ActionScope, dl: NotificationModel, rml: NotificationConversationHolder, hidePlaceholder: Boolean, colorIcon: Boolean, hideBadge: Boolean, showActions: Boolean) {
        val ctx = rml.context
        val settings = SyncService.colorsFor(ctx)
        val isEmpty = settings == null

        // Example with colorIcon: title "Ann" and text "2 new" give "Ann • 2 new". With no text
        // the title alone is shown, and with neither the title view is hidden.
        var text = if (hideBadge) dl.title else textState().header
        val title = textState().title
        val hasText = text != null && text.isNotEmpty()
        val hasTitle = title != null && title.isNotEmpty()
        val hasContent = hasText || hasTitle

        val title2 = rml.title
        title2.visibility = if (hasContent) View.VISIBLE else View.GONE

        if (hasContent) {
            if (hasText) {
                if (colorIcon) {
                    text = "$title \u2022 $text"
                }
            }
            else {
                text = title
            }
            title2.text = text
        }

        bindSubText(rml)

        val icon = dl.iconDrawable
        val badge = if (hideBadge) dl.picture else null
        val content2 = if (hideBadge) dl.contentText else textState().content
        val hasContent2 = content2.isNotEmpty()
        val hasBadge = badge != null

        rml.icon.visibility = View.VISIBLE
        rml.icon.setImageDrawable(icon)

        if (hideBadge) {
            rml.header.visibility = View.GONE
            val content2Holder = rml.content
            content2Holder.visibility = if (hasContent2) View.VISIBLE else View.GONE
            if (hasContent2) {
                val textParams = content2Holder.textMetricsParamsCompat
                // A null executor makes PrecomputedTextCompat use its own background executor; the
                // extension above then applies the finished text.
                content2Holder.setTextFuture(PrecomputedTextCompat.getTextFuture(content2, textParams, null))
            }
        }
        else {
            // In this layout the content text goes into the header view, and the content view is
            // hidden.
            val header2 = rml.header
            header2.visibility = if (hasContent2) View.VISIBLE else View.GONE
            if (hasContent2) {
                header2.text = content2
            }
            rml.content.visibility = View.GONE
        }

        val badgeHolder = rml.bigPicture
        badgeHolder.visibility = if (hasBadge) View.VISIBLE else View.GONE
        if (hasBadge) {
            badgeHolder.setImageDrawable(badge)
        }

        val messages = dl.messages
        val messagesCount = messages.size
        val messagesContainer = rml.conversationList
        // The message list is used only in the hideBadge layout and only with at least one
        // message; otherwise any existing rows are removed.
        val messagesHolderChanged = messagesCount != 0 && hideBadge
        if (messagesHolderChanged) {
            // Rows are reused, and only the difference is inflated or removed from the end.
            // Example: 5 messages and 3 rows give diff 2, so two rows are inflated; 2 messages and
            // 3 rows remove one row, starting at index 2.
            val diff = messagesCount - messagesContainer.childCount
            if (diff != 0) {
                if (diff > 0) {
                    for(i in 1.rangeTo(diff)) {
                        val rootView = ViewUtilsKt.inflate2(messagesContainer, R.layout.actions_tile_notification_conversation_item, false, 2)
                        rootView.tag = ConversationViewHolder(ly, rootView)
                        messagesContainer.addView(rootView)
                    }
                } else {
                    messagesContainer.removeViews(messagesCount, -diff)
                }
            }

            // The row count now equals the message count, so getChildAt(index) is in range for
            // every message.
            messages.forEachIndexed { index, message ->
                val holder = messagesContainer.getChildAt(index).tag as ConversationViewHolder
                holder.icon.setImageDrawable(message.drawable)

                val header = holder.header
                val hHeader = message.sender
                val hHasHeader = hHeader != null && hHeader.isNotEmpty()
                // Sender and text are each hidden on their own when null or empty.
                header.visibility = if (hHasHeader) View.VISIBLE else View.GONE
                if (hHasHeader) {
                    header.text = hHeader
                }

                val content = holder.content

                val hContent = message.text
                val hHasText = hContent != null && hContent.isNotEmpty()
                content.visibility = if (hHasText) View.VISIBLE else View.GONE
                if (hHasText) {
                    content.text = hContent
                }
            }
        }
        else if (messagesContainer.childCount > 0) {
            rml.conversationList.removeAllViews()
        }

        if (hideBadge && showActions) {
            val smartReplies = dl.actions
            val replyInfo = dl.reply
            // With hidePlaceholder and an inline reply present, the first smart action is skipped
            // (opt is 1), and the indexing below shifts by opt.
            val opt = if (replyInfo != null && hidePlaceholder) 1 else 0

            val ctx = rml.itemView.context
            val container = rml.chipGroup
            val factory = container.context

            // The chip count is the remaining actions plus the reply's choices. Example: 3
            // actions, opt 1 and 2 choices give replies 2 and actionCount 4; chips 0 and 1 show
            // actions 1 and 2, and chips 2 and 3 show choices 0 and 1.
            val replies = smartReplies.size - opt
            val choices = replyInfo?.choices
            val cChoices = choices?.size ?: 0
            val actionCount = replies + cChoices

            val diff = actionCount - container.childCount
            if (diff != 0) {
                if (diff > 0) {
                    repeat(diff) { container.addView(Chip(ctx, null).apply {
                        typeface = ly.fontManager.getFontSet().getTypeface(true, true)
                    }) }
                }
                else {
                    container.removeViews(actionCount, -diff)
                }
            }

            var index = 0
            // After the resize the child count equals actionCount, so every chip is rebound; index
            // is the chip's position.
            repeat(container.childCount) {
                if (index < replies) {
                    val action = smartReplies[index + opt]
                    val chip = container.getChildAt(index) as Chip
                    chip.text = action.label
                    chip.tag = action
                    chip.chipIcon = action.icon
                    // Every chip property is set in both branches, because a reused chip can
                    // switch between an action and a reply choice. Action chips have no outline,
                    // while choice chips get one.
                    chip.chipStrokeWidth = 0f
                    chip.setOnClickListener(ShortcutClickListener(this@NotificationItem, ly, dl, action))
                }
                else {
                    val outlineWidth = ctx.getDimensionFloat(R.dimen.notification_reply_chip_stroke_width)
                    // choices is non-null here, since positions past replies exist only when
                    // cChoices is above 0.
                    val choice = choices!![index - replies]
                    val chip = container.getChildAt(index) as Chip
                    chip.text = choice
                    chip.tag = choice
                    chip.chipIcon = null
                    chip.chipStrokeWidth = outlineWidth
                    chip.setOnClickListener(MultiActionClickListener(ly, replyInfo, chip))
                }
                index++
            }
        }
        else if (rml.chipGroup.childCount > 0) {
            rml.chipGroup.removeAllViews()
        }
    }

    // Equality follows the key only, so two items for the same notification with different ranking
    // or text are equal. isSameNotification and isContentSame tell such items apart.
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is NotificationItem -> false
        else -> isSameAs(other)
    }

    override fun hashCode(): Int = hashValue

    // Builds the text state if it does not exist yet, and reads the title, header and content from
    // it.
    override fun toString(): String = textState().run { "$title: $header - $content" }

    companion object {
        /**
         * For Java callers, which pass every argument and the mask of the defaulted ones; all are
         * given, so the mask is not read.
         */
        @JvmStatic
        fun openSettings(eb: NotificationItem, oatc: ItemComponent, view: View?, combinedSettings: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int): Boolean =
            openSettings(eb, oatc, view, combinedSettings)

        /**
         * Consulted only for items that are not conversations; membership drops them to tier 1.
         */
        val silentCategories = setOf(Notification.CATEGORY_PROMO, Notification.CATEGORY_SYSTEM, Notification.CATEGORY_PROGRESS, Notification.CATEGORY_ERROR, Notification.CATEGORY_SERVICE)

        /**
         * Compared with EXTRA_TEMPLATE, which holds a style's class name. Any other named
         * template, for example MediaStyle, puts the item in tier 0.
         */
        val supportedStyles = setOf(
            Notification.Style::class.java.name,
            Notification.MessagingStyle::class.java.name,
            Notification.BigTextStyle::class.java.name,
            Notification.InboxStyle::class.java.name,
            Notification.BigPictureStyle::class.java.name,
            Notification.DecoratedCustomViewStyle::class.java.name
        )

        /**
         * Returns false for an item whose user is not the current one. Otherwise it returns true,
         * even when starting the activity failed and a toast or an error report was shown instead.
         */
        fun openSettings(eb: NotificationItem, oatc: ItemComponent, view: View? = null, combinedSettings: Boolean = true) : Boolean {
            if (eb.userKey.user != oatc.themeProvider.currentUser) {
                return false
            }

            val channelId = eb.channelInfo.channelId
            // Combined mode opens the app's notification page and passes the channel id twice: as
            // a plain extra and inside a bundle under the same key. Otherwise the channel page
            // opens with EXTRA_CHANNEL_ID.
            val action = if (combinedSettings) Settings.ACTION_APP_NOTIFICATION_SETTINGS else Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS

            val intent = Intent(action).also {
                if (combinedSettings) {
                    val extras = Bundle().also {
                        it.putString(":settings:fragment_args_key", channelId)
                    }

                    it.putExtra(":settings:fragment_args_key", channelId)
                    it.putExtra(":settings:show_fragment_args", extras)
                } else {
                    it.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                }
                it.putExtra(Settings.EXTRA_APP_PACKAGE, eb.userKey.packageName)
            }

            val ctx = eb.context

            IntentUtils.addLaunchFlags(intent, false)
            intent.setSourceBounds(view?.let { ViewUtilsKt.getPaddingRect(it) })

            var opts = ActivityOptionsHelper.makeOptions(view)

            // Default options are used when none could be built from the view.
            if (opts == null) {
                opts = ActivityOptionsHelper.makeDefaultOptions(ctx)
            }

            try {
                // ActivityNotFoundException is caught before the general Exception, so a missing
                // settings screen shows a toast and any other failure an error report.
                ctx.startActivity(intent, opts)
            }
            catch (e: ActivityNotFoundException) {
                ToastHelper.show(ctx, R.string.error_app_not_available, ctx, 0)
            }
            catch (e: Exception) {
                ErrorReporter.report(ctx, R.string.error_unknown, ctx, 0, e, null)
            }

            return true
        }
    }

    // ---- What the notification says, for the rows and dumps that show it ----
    /** The notification's title and text, as its text state reads them. */
    fun getContent(): NotificationContent = textState().let { NotificationContent(it.title, it.content) }

    /** Builds the view model of this notification from its current content. */
    fun createViewState(): NotificationModel = NotificationModel(this)

    /** What the listener keeps of this item's handling: [flags] is set once the item was classified. */
    inner class ViewState {
        // Created on first access, and it starts false.
        val flags: Lazy<java.util.concurrent.atomic.AtomicBoolean> = lazy { java.util.concurrent.atomic.AtomicBoolean(false) }

        /** The notification's text, which the classification reads. */
        val text: CharSequence
            get() = textState().content

        /** The inline reply of the notification's view model, if it has one. */
        val queueEntry: QueueEntry?
            get() = getViewState().reply
    }

    /** The listener's handling state of this item, and what the feed reads of its view model. */
    @get:JvmName("getHandlingState")
    val listenerState = ViewState()

    /**
     * Drops the cached view model so the item is rendered anew from its notification; true when
     * the item is still shown (not dismissed).
     */
    fun refresh(): Boolean {
        // The next getViewState call builds a new model from the notification.
        cachedViewState.set(null)
        return !isDismissed
    }

    // ---- Appended (h3): under the name the notification popup reads it ----
    /** Whether the notification can be cleared from the popup; an ongoing one can't. */
    val isSelectable: Boolean
        get() = isDismissible

    // ---- What the group and feed rows read of the item ----
    /** The actions classified from the notification's text, shown besides its own. */
    @JvmField
    val extraActions: Collection<NotificationAction> = messages

    /** Whether this is its group's summary. */
    @JvmField
    val summary: Boolean = isGrouped

    /** Whether the current interruption filter (do not disturb) holds the notification back. */
    @JvmField
    val suppressed: Boolean = !channelInfo.matchesFilter

    /**
     * Whether the two show the same: the same title, header and text, the same smart suggestions
     * and as many classified actions.
     */
    fun isContentSame(other: NotificationItem): Boolean {
        // TextUtils.equals treats two nulls as equal and compares texts character by character,
        // ignoring spans. The chain stops at the first difference.
        val mine = textState()
        val theirs = other.textState()
        return android.text.TextUtils.equals(mine.title, theirs.title) &&
                android.text.TextUtils.equals(mine.header, theirs.header) &&
                android.text.TextUtils.equals(mine.content, theirs.content) &&
                hasSameSmartSuggestions(other) &&
                messages.size == other.messages.size
    }

    // ---- Appended (u4): the dismissible flag as a call (SelectableItem) ----
    /** Whether the notification can be dismissed, as [isDismissible] holds it. */
    fun isDismissible(): Boolean = isDismissible
}
