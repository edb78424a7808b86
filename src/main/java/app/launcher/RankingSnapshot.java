/*
 * Captures a notification's ranking state as final fields: badge and suspension flags, filter
 * match, channel identity, user sentiment, smart reply and action lists, a collapsed importance
 * level and a conversation shortcut. One constructor takes the values directly. The other reads
 * them from a StatusBarNotification and its NotificationListenerService.Ranking, checking
 * ApiLevels before each newer Android call and using fixed defaults below it. equals and hashCode
 * read the same fields, comparing lists by size and the shortcut by id.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.pm.ShortcutInfo;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.List;

public final class RankingSnapshot {
    public static final ImportanceMapper Companion = new ImportanceMapper(null);
    public final boolean canShowBadge;
    public final ShortcutInfo conversationShortcut;
    public final CharSequence channelName;
    public final String channelId;
    public final String parentChannelId;
    public final boolean hasUserSetImportance;
    /**
     * Collapsed level from 1 to 4, computed in the ranking constructor; it is not the raw platform
     * importance or priority value.
     */
    public final int importance;
    public final boolean isSuspended;
    public final boolean matchesFilter;
    /**
     * Held by reference; equals and hashCode call size() on both lists, so neither may be null.
     */
    public final List<CharSequence> smartReplies;
    public final List<Notification.Action> smartActions;
    public final int userSentiment;

    /**
     * Stores every argument as given without copying; the list casts only drop the wildcard and
     * keep the same list objects.
     */
    public RankingSnapshot(
            final boolean canShowBadge, final boolean isSuspended, final boolean matchesFilter,
            final String channelId, final String parentChannelId, final CharSequence channelName,
            final boolean hasUserSetImportance, final int userSentiment,
            final List<? extends CharSequence> smartReplies,
            final List<? extends Notification.Action> smartActions, final int importance,
            final ShortcutInfo conversationShortcut
    ) {
        this.canShowBadge = canShowBadge;
        this.isSuspended = isSuspended;
        this.matchesFilter = matchesFilter;
        this.channelId = channelId;
        this.parentChannelId = parentChannelId;
        this.channelName = channelName;
        this.hasUserSetImportance = hasUserSetImportance;
        this.userSentiment = userSentiment;
        this.smartReplies = (List<CharSequence>) smartReplies;
        this.smartActions = (List<Notification.Action>) smartActions;
        this.importance = importance;
        this.conversationShortcut = conversationShortcut;
    }

    public RankingSnapshot(
            final StatusBarNotification statusBarNotification,
            final NotificationListenerService.Ranking ranking
    ) {
        // Below API 26 badges count as allowed, and below API 28 the notification counts as not
        // suspended.
        final boolean canShowBadge = ApiLevels.isAtLeastApi26 ? ranking.canShowBadge() : true;
        final boolean isSuspended = ApiLevels.isAtLeastApi28 ? ranking.isSuspended() : false;
        final boolean matchesFilter = ranking.matchesInterruptionFilter();
        NotificationChannel channel;
        // The channel is fetched again inside each condition; a null channel or an older API
        // leaves channelId, channelName and parentChannelId null and hasUserSetImportance false.
        final String id = ApiLevels.isAtLeastApi26 && (channel = ranking.getChannel()) != null
                ? channel.getId() : null;
        final String parentChannelId = ApiLevels.isAtLeastApi30 && (channel = ranking.getChannel()) != null
                ? channel.getParentChannelId() : null;
        final CharSequence name = ApiLevels.isAtLeastApi26 && (channel = ranking.getChannel()) != null
                ? channel.getName() : null;
        final boolean hasUserSetImportance =
                ApiLevels.isAtLeastApi29 && (channel = ranking.getChannel()) != null
                        ? channel.hasUserSetImportance() : false;
        // Below API 28 sentiment is 0, the neutral value among Ranking's sentiment constants.
        final int userSentiment = ApiLevels.isAtLeastApi28 ? ranking.getUserSentiment() : 0;
        List smartReplies;
        // Short-circuiting skips getSmartReplies before API 29, and a null result is replaced by
        // EmptyLists.EMPTY so size() in equals and hashCode works.
        if (!ApiLevels.isAtLeastApi29 || (smartReplies = ranking.getSmartReplies()) == null) {
            smartReplies = EmptyLists.EMPTY;
        }
        List smartActions;
        if (!ApiLevels.isAtLeastApi29 || (smartActions = ranking.getSmartActions()) == null) {
            smartActions = EmptyLists.EMPTY;
        }
        // Collapses the channel importance (or the legacy notification priority) into levels 1..4
        int importance = 1;
        // Channel importance example: HIGH (4) and MAX (5) give 4, DEFAULT (3) gives 3, LOW (2)
        // gives 2, and MIN, NONE or unspecified stay at 1.
        if (ApiLevels.isAtLeastApi26) {
            final int channelImportance = ranking.getImportance();
            if (channelImportance == 2) {
                importance = 2;
            } else if (channelImportance == 3) {
                importance = 3;
            } else if (channelImportance == 4 || channelImportance == 5) {
                importance = 4;
            }
        } else {
            // Legacy priority: -2 (MIN) stays 1, -1 gives 2, 0 gives 3, and 1 or 2 give 4,
            // matching the channel scale.
            final int priority = statusBarNotification.getNotification().priority;
            if (priority == -1) {
                importance = 2;
            } else if (priority == 0) {
                importance = 3;
            } else if (priority == 1 || priority == 2) {
                importance = 4;
            }
        }
        // Only API 31 and up supply a conversation shortcut; older releases store null.
        final ShortcutInfo conversationShortcut =
                ApiLevels.isAtLeastApi31 ? ranking.getConversationShortcutInfo() : null;
        this.canShowBadge = canShowBadge;
        this.isSuspended = isSuspended;
        this.matchesFilter = matchesFilter;
        this.channelId = id;
        this.parentChannelId = parentChannelId;
        this.channelName = name;
        this.hasUserSetImportance = hasUserSetImportance;
        this.userSentiment = userSentiment;
        this.smartReplies = smartReplies;
        this.smartActions = smartActions;
        this.importance = importance;
        this.conversationShortcut = conversationShortcut;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RankingSnapshot)) {
            return false;
        }
        final RankingSnapshot that = (RankingSnapshot) obj;
        // Lists are compared by size alone, so two snapshots with different reply texts but the
        // same count are equal.
        if (this.smartActions.size() != that.smartActions.size()) {
            return false;
        }
        if (this.smartReplies.size() != that.smartReplies.size()) {
            return false;
        }
        if (this.canShowBadge != that.canShowBadge) {
            return false;
        }
        if (this.isSuspended != that.isSuspended) {
            return false;
        }
        if (this.matchesFilter != that.matchesFilter) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, that.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentChannelId, that.parentChannelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelName, that.channelName)) {
            return false;
        }
        if (this.hasUserSetImportance != that.hasUserSetImportance) {
            return false;
        }
        if (this.userSentiment != that.userSentiment) {
            return false;
        }
        if (this.importance != that.importance) {
            return false;
        }
        // The shortcut counts only on API 31 and up, and only by id; below that it is ignored even
        // when the direct constructor set one.
        if (ApiLevels.isAtLeastApi31) {
            return Intrinsics.areEqual(
                    this.conversationShortcut == null ? null : this.conversationShortcut.getId(),
                    that.conversationShortcut == null ? null : that.conversationShortcut.getId()
            );
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses; the fields are combined with the
        // usual 31 multiplier and mirror what equals compares.
        int result = (this.canShowBadge ? 1231 : 1237);
        result = 31 * result + (this.isSuspended ? 1231 : 1237);
        result = 31 * result + (this.matchesFilter ? 1231 : 1237);
        result = 31 * result + (this.channelId == null ? 0 : this.channelId.hashCode());
        result = 31 * result + (this.parentChannelId == null ? 0 : this.parentChannelId.hashCode());
        result = 31 * result + (this.channelName == null ? 0 : this.channelName.hashCode());
        result = 31 * result + (this.hasUserSetImportance ? 1231 : 1237);
        result = 31 * result + this.userSentiment;
        // Lists add only their sizes, so equal snapshots, which match on size, hash the same.
        result = 31 * result + this.smartReplies.size();
        result = 31 * result + this.smartActions.size();
        result = 31 * result + this.importance;
        // A null shortcut adds nothing, matching equals, where two null ids compare equal.
        if (ApiLevels.isAtLeastApi31 && this.conversationShortcut != null) {
            result = 31 * result + this.conversationShortcut.getId().hashCode();
        }
        return result;
    }

    /**
     * Has no members; the constructor ignores its marker argument.
     */
    public static final class ImportanceMapper {
        public ImportanceMapper(final DefaultConstructorMarker marker) {}
    }
}
