/*
 * Immutable stored record of a posted notification, holding its key, package, numeric user id,
 * timestamps, channel data, importance, sentiment, removal reason and a flag bitmask. It
 * implements NotificationRecord by mapping each interface method onto one stored field or one
 * flag-bit test, for example getColor returns userSentiment and hasContentText checks
 * parentChannelId. equals and hashCode cover all sixteen fields, so two records are equal only
 * when every value matches, and toString lists the fields in constructor order.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import android.os.UserHandle;

public final class NotificationEntity implements NotificationRecord {
    public final String category;
    public final String channelId;
    public final String channelName;
    /**
     * Bitmask read by the getHasFlagBit methods, each of which tests a single bit by masking and
     * comparing with the mask itself.
     */
    public final int flags;
    public final int importance;
    public final String key;
    public final String packageName;
    /**
     * Nullable; whether it is null alone decides getHasParentChannelId and therefore
     * hasContentText.
     */
    public final String parentChannelId;
    public final long postTime;
    public final long referenceTime;
    public final int removeReason;
    public final long removalTime;
    public final String shortcutId;
    public final int timeZoneOffset;
    /**
     * Numeric user id, turned into a UserHandle only on demand through the Dao passed to
     * toPackageUser.
     */
    public final long user;
    /**
     * Nullable boxed value; getColor returns it unchanged, so callers can receive null.
     */
    public final Integer userSentiment;

    public NotificationEntity(String key, String packageName, long user, long postTime, long referenceTime, long removalTime, int timeZoneOffset, String channelId, String parentChannelId, String channelName, int importance, Integer userSentiment, int removeReason, String category, String shortcutId, int flags) {
        this.key = key;
        this.packageName = packageName;
        this.user = user;
        this.postTime = postTime;
        this.referenceTime = referenceTime;
        this.removalTime = removalTime;
        this.timeZoneOffset = timeZoneOffset;
        this.channelId = channelId;
        this.parentChannelId = parentChannelId;
        this.channelName = channelName;
        this.importance = importance;
        this.userSentiment = userSentiment;
        this.removeReason = removeReason;
        this.category = category;
        this.shortcutId = shortcutId;
        this.flags = flags;
    }

    /**
     * Tests bit 0 (mask 1); for example flags 0x121 has bits 0, 5 and 8 set, so this,
     * getHasFlagBit5 and getHasFlagBit8 return true while getHasFlagBit7 returns false.
     */
    public boolean getHasFlagBit0() {
        return (this.flags & 1) == 1;
    }

    public boolean getHasFlagBit8() {
        return (this.flags & 256) == 256;
    }

    public boolean getHasFlagBit7() {
        return (this.flags & 128) == 128;
    }

    public boolean getHasFlagBit5() {
        return (this.flags & 32) == 32;
    }

    public boolean getHasParentChannelId() {
        return this.parentChannelId != null;
    }

    public String getCategory() {
        return this.category;
    }

    /**
     * Looks up the UserHandle for the stored user id through the given Dao and pairs it with the
     * package name; a new ActivityTarget is built on every call.
     */
    public ActivityTarget toPackageUser(Dao dao) {
        UserHandle userHandle = dao.getUserHandle(this.user);
        return new ActivityTarget(this.packageName, userHandle);
    }

    public CharSequence getChannelName() {
        return this.channelName;
    }

    @Override
    public int getImportance() {
        return this.importance;
    }

    public Integer getUserSentiment() {
        return this.userSentiment;
    }

    @Override
    public String getChannelId() {
        return this.channelId;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationEntity)) {
            return false;
        }
        NotificationEntity notificationEntity = (NotificationEntity) obj;
        // Strings and the boxed userSentiment are compared with Intrinsics.areEqual, which treats
        // two nulls as equal; the primitive fields are compared with ==.
        return Intrinsics.areEqual(this.key, notificationEntity.key) && Intrinsics.areEqual(this.packageName, notificationEntity.packageName) && this.user == notificationEntity.user && this.postTime == notificationEntity.postTime && this.referenceTime == notificationEntity.referenceTime && this.removalTime == notificationEntity.removalTime && this.timeZoneOffset == notificationEntity.timeZoneOffset && Intrinsics.areEqual(this.channelId, notificationEntity.channelId) && Intrinsics.areEqual(this.parentChannelId, notificationEntity.parentChannelId) && Intrinsics.areEqual(this.channelName, notificationEntity.channelName) && this.importance == notificationEntity.importance && Intrinsics.areEqual(this.userSentiment, notificationEntity.userSentiment) && this.removeReason == notificationEntity.removeReason && Intrinsics.areEqual(this.category, notificationEntity.category) && Intrinsics.areEqual(this.shortcutId, notificationEntity.shortcutId) && this.flags == notificationEntity.flags;
    }

    public int hashCode() {
        // Folds the fields in constructor order with multiplier 31; each long becomes an int as
        // high word XOR low word (user 5 gives 5), and nullable fields add 0 when null. key and
        // packageName are hashed directly, so both must be non-null here.
        int m = ((((((((((((((((((((((((((this.key.hashCode() * 31) + this.packageName.hashCode()) * 31) + ((int) (this.user ^ (this.user >>> 32)))) * 31) + ((int) (this.postTime ^ (this.postTime >>> 32)))) * 31) + ((int) (this.referenceTime ^ (this.referenceTime >>> 32)))) * 31) + ((int) (this.removalTime ^ (this.removalTime >>> 32)))) * 31) + this.timeZoneOffset) * 31) + (this.channelId == null ? 0 : this.channelId.hashCode())) * 31) + (this.parentChannelId == null ? 0 : this.parentChannelId.hashCode())) * 31) + (this.channelName == null ? 0 : this.channelName.hashCode())) * 31) + this.importance) * 31) + (this.userSentiment == null ? 0 : this.userSentiment.hashCode())) * 31) + this.removeReason) * 31) + (this.category == null ? 0 : this.category.hashCode())) * 31;
        int shortcutIdHash = 0;
        if (this.shortcutId != null) {
            shortcutIdHash = this.shortcutId.hashCode();
        }
        // shortcutId is folded in last before flags, keeping the same field order as equals and
        // the constructor.
        return ((m + shortcutIdHash) * 31) + this.flags;
    }

    public String toString() {
        StringBuilder sb = TextBuilders.newStringBuilder("NotificationEntity(");
        sb.append("key=").append(this.key).append(", ");
        sb.append("packageName=").append(this.packageName).append(", ");
        sb.append("user=").append(this.user).append(", ");
        sb.append("postTime=").append(this.postTime).append(", ");
        sb.append("referenceTime=").append(this.referenceTime).append(", ");
        sb.append("removalTime=").append(this.removalTime).append(", ");
        sb.append("timeZoneOffset=").append(this.timeZoneOffset).append(", ");
        sb.append("channelId=").append(this.channelId).append(", ");
        sb.append("parentChannelId=").append(this.parentChannelId).append(", ");
        sb.append("channelName=").append(this.channelName).append(", ");
        sb.append("importance=").append(this.importance).append(", ");
        sb.append("userSentiment=").append(this.userSentiment).append(", ");
        sb.append("removeReason=").append(this.removeReason).append(", ");
        sb.append("category=").append(this.category).append(", ");
        sb.append("shortcutId=").append(this.shortcutId).append(", ");
        sb.append("flags=");
        // The flag bits are written by StringFormatter.appendFlags, which also receives the
        // closing parenthesis and returns the finished string.
        return StringFormatter.appendFlags(sb, this.flags, ')');
    }

    // NotificationRecord, read from the stored columns; the flag bits are the ones the listener
    // saves: 0x1 dismissible, 0x20 conversation, 0x80 group summary, 0x100 top priority.
    @Override
    public boolean isGroupSummary() {
        return getHasFlagBit7();
    }

    @Override
    public Integer getColor() {
        // The color is the stored userSentiment, so it may be null.
        return getUserSentiment();
    }

    @Override
    public boolean hasContentText() {
        // Reports true exactly when a parent channel id was stored.
        return getHasParentChannelId();
    }

    @Override
    public boolean isTopPriority() {
        return getHasFlagBit8();
    }

    @Override
    public boolean isSilent() {
        return getHasFlagBit0();
    }

    @Override
    public boolean isConversationNotification() {
        return getHasFlagBit5();
    }

    @Override
    public String getTag2() {
        // Returns the stored category unchanged.
        return getCategory();
    }

    @Override
    public ActivityTarget getChannel(Dao dao) {
        // Delegates to toPackageUser, so the Dao lookup runs again on every call.
        return toPackageUser(dao);
    }

    @Override
    public CharSequence getTitle() {
        return getChannelName();
    }

    @Override
    public String getKey() {
        return this.key;
    }
}
