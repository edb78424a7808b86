package app.launcher;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;

import java.util.List;

/**
 * The quick reply of a notification: the action that takes free-form input, the intent that sends
 * the reply, the input it fills and the suggested answers. The key is the notification's key.
 */
public final class QueueEntry {
    public final NotificationItem item;
    public final NotificationAction actionItem;
    public final Notification.Action action;
    public final PendingIntent intent;
    public final RemoteInput remoteInput;
    public final List<CharSequence> choices;
    public final String key;

    public QueueEntry(NotificationItem item, NotificationAction actionItem, Notification.Action action, PendingIntent intent,
                      RemoteInput remoteInput, List<CharSequence> choices) {
        this.item = item;
        this.actionItem = actionItem;
        this.action = action;
        this.intent = intent;
        this.remoteInput = remoteInput;
        this.choices = choices;
        this.key = item.getKey();
    }
    /** The intent that sends the reply. */
    public PendingIntent getPendingIntent() {
        return intent;
    }
}
