/*
 * Callback that fetches the active notifications from the running listener's batch manager. It
 * appends each item's content text and a newline to a StringBuilder, or a fixed message when there
 * are none. The builder stays local and the callback returns Unit.
 */
package app.launcher;

import kotlin.Unit;

import dralalio.launcher.notification.NotificationListener;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SnoozedNotificationsDump extends FunctionBase implements SuspendFunction1 {
    public final NotificationSettings this$0;

    @Override
    public Object invoke(Object obj) {
        ActionHost.Event event = (ActionHost.Event) obj;
        // Throws NullPointerException when constructed with null settings, before any notification
        // lookup happens.
        Objects.requireNonNull(this.this$0);
        List<NotificationItem> list;
        NotificationListener notificationListener = NotificationListener.Companion.getInstance();
        // When no listener instance exists, the manager is null, list stays null, and the fallback
        // message is written.
        BatchNotificationManager notificationManager = notificationListener != null ? notificationListener.batchManager() : null;
        if (notificationManager != null) {
            // Takes only the active part of the partition; anything else the partition holds is
            // not included.
            list = notificationManager.partitionActiveNotifications().active;
        } else {
            list = null;
        }
        StringBuilder dump = new StringBuilder();
        // A null list and an empty list both lead to the fallback message.
        if (list != null && !list.isEmpty()) {
            Iterator<NotificationItem> it = list.iterator();
            while (it.hasNext()) {
                NotificationItem notificationItem = it.next();
                dump.append(notificationItem.getContent().text);
                dump.append('\n');
            }
        } else {
            dump.append("No snoozed notifications");
        }
        return Unit.INSTANCE;
    }

    public SnoozedNotificationsDump(NotificationSettings notificationSettings) {
        super(1);
        this.this$0 = notificationSettings;
    }
}
