/*
 * Keeps one NotificationGroup per ActivityTarget, creating it for the first item with that key and
 * adding later items to it. Each group gets the main-looper handler and a reference back to this
 * registry. When a listener is set, groups marked with a pending change are reported to it.
 */
package app.launcher;

import kotlin.collections.CollectionsKt;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CallbackRegistry {
    public final HashMap<ActivityTarget, NotificationGroup> entries = new HashMap<>();
    public ChangeListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface ChangeListener {
        void onChanged(ActivityTarget userPackage, boolean groupSummary);
        default void onListenerDisconnected() {}
    }

    /**
     * Flattens every group's notifications into a new list, in the order HashMap iterates, which
     * is unspecified. An empty registry yields an empty list.
     */
    public final List<NotificationItem> collectCallbacks() {
        Iterable<NotificationGroup> values = this.entries.values();
        ArrayList<NotificationItem> destination = new ArrayList<>();
        for (NotificationGroup group : values) {
            CollectionsKt.addAll(destination, group.notifications);
        }
        return destination;
    }

    public final NotificationGroup findGroup(ActivityTarget userPackage) {
        return this.entries.get(userPackage);
    }

    public final void setListener(ChangeListener changeListener) {
        this.listener = changeListener;
        if (changeListener != null) {
            for (NotificationGroup group : this.entries.values()) {
                // Clearing both flags after the report keeps the same change from being replayed
                // on a later setListener call. Setting a null listener only stores null and
                // replays nothing.
                if (group.pendingChange) {
                    changeListener.onChanged(group.key, group.groupSummary);
                    group.pendingChange = false;
                    group.groupSummary = false;
                }
            }
        }
    }

    public final void register(NotificationItem item) {
        ActivityTarget key = item.userKey;
        NotificationGroup group = findGroup(key);
        if (group != null) {
            group.add(item);
        } else {
            NotificationGroup itemGroup = new NotificationGroup(item, key, this.handler, this);
            this.entries.put(key, itemGroup);
        }
    }

    public final void clearPending() {
        for (ActivityTarget userPackage : this.entries.keySet()) {
            NotificationGroup group = this.entries.get(userPackage);
            // Empty groups are skipped, so refresh runs only for groups that had items to drop.
            // Cleared groups stay in the map under their key.
            if (group != null && !group.notifications.isEmpty()) {
                group.notifications.clear();
                group.refresh();
            }
        }
    }
}
