package app.launcher;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications of one user and package. A change queues one rebind on the handler's thread
 * (TaskRunner), which picks the group's primary notification and tells the registry's listener
 * whether it changed; with no listener attached the change waits until
 * CallbackRegistry.setListener replays it.
 */
public final class NotificationGroup {
    public final ActivityTarget key;
    public final Handler handler;
    public final CallbackRegistry registry;
    public final List<NotificationItem> notifications = new ArrayList<>();
    /** A change not yet told to a listener. */
    public boolean pendingChange;
    /** Whether the pending change changed the group's primary notification. */
    public boolean groupSummary;
    /** The notification that stands for the group, as the last rebind picked it; null for none. */
    public NotificationItem primary;
    /** A rebind is queued on the handler and has not run yet. */
    public boolean rebindPending;

    public NotificationGroup(NotificationItem item, ActivityTarget key, Handler handler, CallbackRegistry registry) {
        this.key = key;
        this.handler = handler;
        this.registry = registry;
        add(item);
    }

    /** A notification posted again under the same key replaces the one the group holds. */
    public final void add(NotificationItem item) {
        int index = notifications.indexOf(item);
        if (index >= 0) notifications.set(index, item); else notifications.add(item);
        refresh();
    }

    /**
     * Queues a rebind of the group unless one is already queued; the rebind picks the primary
     * notification again and reports the change.
     */
    public final void refresh() {
        if (rebindPending) {
            return;
        }
        rebindPending = true;
        handler.post(new TaskRunner(this));
    }

    /** The group's notifications, in the order they came. */
    public final List<NotificationItem> getItems() {
        return notifications;
    }

    /**
     * The notification that stands for the group, on a dot or a badge: the primary the last rebind
     * picked; null for an empty group or one whose notifications rank too low.
     */
    public final NotificationItem getSummary() {
        return primary;
    }

    /** The most recently posted notification of the group; null for an empty group. */
    public final NotificationItem getLatest() {
        NotificationItem latest = null;
        for (NotificationItem item : notifications) {
            if (latest == null || item.getStatusBarNotification().getPostTime() > latest.getStatusBarNotification().getPostTime()) {
                latest = item;
            }
        }
        return latest;
    }
}
