package app.launcher;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications of one user and package. A change is marked pending and told to the registry's
 * listener from the handler's thread; changes that come before that are told once, and with no
 * listener attached the change waits until CallbackRegistry.setListener replays it.
 */
public final class NotificationGroup {
    public final ActivityTarget key;
    public final Handler handler;
    public final CallbackRegistry registry;
    public final List<NotificationItem> notifications = new ArrayList<>();
    /** A change not yet told to a listener. */
    public boolean pendingChange;
    /** Whether a group summary came among the pending changes. */
    public boolean groupSummary;

    public NotificationGroup(NotificationItem item, ActivityTarget key, Handler handler, CallbackRegistry registry) {
        this.key = key;
        this.handler = handler;
        this.registry = registry;
        add(item);
    }

    public final void add(NotificationItem item) {
        notifications.add(item);
        if (item.isGroupSummary()) {
            groupSummary = true;
        }
        refresh();
    }

    /**
     * Marks the group changed and, unless a delivery is already queued, queues one.
     */
    public final void refresh() {
        if (pendingChange) {
            return;
        }
        pendingChange = true;
        handler.post(this::deliver);
    }

    private void deliver() {
        CallbackRegistry.ChangeListener listener = registry.listener;
        // Without a listener, or after setListener has replayed it, nothing is told here.
        if (listener == null || !pendingChange) {
            return;
        }
        listener.onChanged(key, groupSummary);
        pendingChange = false;
        groupSummary = false;
    }

    /** The group's notifications, in the order they came. */
    public final List<NotificationItem> getItems() {
        return notifications;
    }

    /**
     * The notification that stands for the group, on a dot or a badge: the one that sorts first,
     * which is the highest-ranked; null for an empty group.
     */
    public final NotificationItem getSummary() {
        NotificationItem best = null;
        for (NotificationItem item : notifications) {
            if (best == null || item.compareTo(best) < 0) {
                best = item;
            }
        }
        return best;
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
