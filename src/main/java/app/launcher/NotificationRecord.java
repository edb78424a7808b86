package app.launcher;

/**
 * A notification as the launcher keeps it, live (a posted notification) or stored (one that was
 * dismissed): which app and channel posted it, how it ranks, and the traits the history shows.
 */
public interface NotificationRecord {
    /** The notification's key, unique among the posted ones. */
    String getKey();

    String getPackageName();

    String getChannelId();

    /** The channel's name. */
    CharSequence getTitle();

    int getImportance();

    /** The user's sentiment about it: 1 positive, -1 negative, 0 neutral; null when unknown. */
    Integer getColor();

    /** Whether it belongs to a conversation channel, that is, its channel has a parent. */
    boolean hasContentText();

    boolean isGroupSummary();

    /** Whether it is in priority class 0, the class of notifications whose style is not shown. */
    boolean isTopPriority();

    /** Whether the user can dismiss it (it is not ongoing). */
    boolean isSilent();

    boolean isConversationNotification();

    /** The notification's category. */
    String getTag2();

    /** The app and user that posted it. */
    ActivityTarget getChannel(Dao dao);
}
