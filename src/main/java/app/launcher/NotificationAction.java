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

    // Appended for NotificationModel: the action item of a notification action.
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The item for a notification action, with its free-form reply input if it has one; null
         * when the action has no title or no intent to send. The icon is left to the caller, which
         * has the context to load it.
         */
        public NotificationAction fromAction(Notification.Action action) {
            if (action == null || action.title == null || action.actionIntent == null) {
                return null;
            }
            RemoteInput reply = null;
            RemoteInput[] inputs = action.getRemoteInputs();
            if (inputs != null) {
                for (RemoteInput input : inputs) {
                    if (input.getAllowFreeFormInput()) {
                        reply = input;
                        break;
                    }
                }
            }
            return new NotificationAction(action, action.title, null, action.actionIntent, reply);
        }
    }
}
