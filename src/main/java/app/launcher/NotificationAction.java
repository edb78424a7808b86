package app.launcher;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.graphics.drawable.Drawable;

/**
 * One action shown on a notification: the platform action it wraps (null for actions the launcher
 * found itself, such as those classified from the notification's text), its title and icon, the
 * intent it fires and the input it fills, if it takes one.
 */
public final class NotificationAction {
    public final Notification.Action action;
    public final CharSequence title;
    public final Drawable icon;
    public final PendingIntent intent;
    public final RemoteInput remoteInput;

    public NotificationAction(Notification.Action action, CharSequence title, Drawable icon, PendingIntent intent,
            RemoteInput remoteInput) {
        this.action = action;
        this.title = title;
        this.icon = icon;
        this.intent = intent;
        this.remoteInput = remoteInput;
    }
}
