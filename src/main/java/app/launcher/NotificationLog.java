package app.launcher;

import kotlin.collections.CollectionsKt;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;

import java.util.Objects;

/**
 * The notification log of the debug tools: the notifications the listener sees now, each with its
 * extras, flags and ranking, under a disclaimer and the device's details. The first commit held it
 * in NotificationDumper, a class that only shared its name with the others there.
 */
public class NotificationLog {
    // The slots the dump reads: first the context, second the listener, third the ranking buffer,
    // fourth the dump made at construction.
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public NotificationLog(Context context, NotificationListener notificationListener) {
        this.first = context;
        this.second = notificationListener;
        third = new NotificationListenerService.Ranking();
        // Must stay after the three assignments above, since the dump reads first as the Context,
        // second as the listener and third as the ranking buffer.
        fourth = dumpNotifications();
    }

    public void appendNotification(StringBuilder stringBuilder, StatusBarNotification statusBarNotification) {
        Notification notification = statusBarNotification.getNotification();
        if (notification != null) {
            Bundle bundle = notification.extras;
            // Null extras give a single line with no package name, flags or ranking.
            if (bundle == null) {
                stringBuilder.append("extras are null").append('\n');
                return;
            }

            stringBuilder.append(statusBarNotification.getPackageName());

            CharSequence string = bundle.getCharSequence(Notification.EXTRA_TITLE);
            if (!TextUtils.isEmpty(string)) {
                stringBuilder.append(" - ").append(string);
            }

            CharSequence charSequence = bundle.getCharSequence(Notification.EXTRA_TEXT);
            if (charSequence != null && charSequence.length() > 0) {
                stringBuilder.append(" - ").append(charSequence);
            }

            stringBuilder.append('\n');

            int app = notification.priority;
            stringBuilder.append("prio: ").append(app).append('\n');
            stringBuilder.append("has low priority: ").append(
                    app == Notification.PRIORITY_LOW || app == Notification.PRIORITY_MIN).append('\n');
            stringBuilder.append("cat: ").append(notification.category).append('\n');

            for (String str : CollectionsKt.sorted(bundle.keySet())) {
                stringBuilder.append(str).append(": ").append(Objects.toString(bundle.get(str))).append('\n');
            }

            app = notification.flags;
            if ((app & Notification.FLAG_SHOW_LIGHTS) != 0) {
                stringBuilder.append("show_lights").append('\n');
            }
            if ((app & Notification.FLAG_ONGOING_EVENT) != 0) {
                stringBuilder.append("ongoing_event").append('\n');
            }
            if ((app & Notification.FLAG_INSISTENT) != 0) {
                stringBuilder.append("insistent").append('\n');
            }
            if ((app & Notification.FLAG_ONLY_ALERT_ONCE) != 0) {
                stringBuilder.append("only_alert_once").append('\n');
            }
            if ((app & Notification.FLAG_AUTO_CANCEL) != 0) {
                stringBuilder.append("auto_cancel").append('\n');
            }
            if ((app & Notification.FLAG_NO_CLEAR) != 0) {
                stringBuilder.append("no_clear").append('\n');
            }
            if ((app & Notification.FLAG_FOREGROUND_SERVICE) != 0) {
                stringBuilder.append("foreground_service").append('\n');
            }
            if ((app & Notification.FLAG_HIGH_PRIORITY) != 0) {
                stringBuilder.append("high_priority").append('\n');
            }
            if ((app & Notification.FLAG_LOCAL_ONLY) != 0) {
                stringBuilder.append("local_only").append('\n');
            }
            if ((app & Notification.FLAG_GROUP_SUMMARY) != 0) {
                stringBuilder.append("group_summary").append('\n');
            }

            if (ApiLevels.isAtLeastApi26) {
                NotificationListener notificationListener = (NotificationListener) this.second;
                NotificationListenerService.Ranking ranking = (NotificationListenerService.Ranking) this.third;
                NotificationListener.Companion instanceHolder = NotificationListener.Companion;
                boolean okay = false;
                NotificationListenerService.RankingMap currentRanking = notificationListener.getCurrentRanking();
                Objects.requireNonNull(instanceHolder);
                if (currentRanking != null) {
                    // getRanking fills the one Ranking held in third and returns false for a key
                    // the map lacks. The same object is reused for every notification, so its
                    // fields are read only when this call succeeded.
                    okay = currentRanking.getRanking(statusBarNotification.getKey(), ranking);
                }
                if (okay) {
                    boolean con_noti = false;
                    stringBuilder.append("show: ").append(((NotificationListenerService.Ranking) this.third).canShowBadge()).append('\n');
                    stringBuilder.append("filter: ").append(((NotificationListenerService.Ranking) this.third).matchesInterruptionFilter()).append('\n');
                    stringBuilder.append("imp. expl.: ").append(((NotificationListenerService.Ranking) this.third).getImportanceExplanation()).append('\n');
                    app = ((NotificationListenerService.Ranking) this.third).getImportance();
                    stringBuilder.append("importance: ").append(app).append('\n');
                    StringBuilder append = stringBuilder.append("low importance: ");
                    // IMPORTANCE_MIN is 1, so NONE (0) and UNSPECIFIED (-1000) also count as low
                    // here.
                    if (app <= NotificationManager.IMPORTANCE_MIN)
                        con_noti = true;
                    append.append(con_noti).append('\n');
                    if (ApiLevels.isAtLeastApi28) {
                        app = ((NotificationListenerService.Ranking) this.third).getUserSentiment();
                        stringBuilder.append("sentiment: ");
                        if (app == NotificationListenerService.Ranking.USER_SENTIMENT_NEGATIVE) {
                            stringBuilder.append("negative").append('\n');
                        } else if (app == NotificationListenerService.Ranking.USER_SENTIMENT_NEUTRAL) {
                            stringBuilder.append("neutral").append('\n');
                        } else if (app == NotificationListenerService.Ranking.USER_SENTIMENT_POSITIVE) {
                            stringBuilder.append("positive").append('\n');
                        } else {
                            // An unknown sentiment is printed as its raw number.
                            stringBuilder.append(app).append('\n');
                        }
                    }
                }
            }

            stringBuilder.append('\n');
        }
    }

    public String dumpNotifications() {
        StatusBarNotification[] activeNotifications;
        try {
            // Any exception leaves an empty array, so the header still prints with a count of 0.
            activeNotifications = ((NotificationListener) this.second).getActiveNotifications();
        } catch (Exception ignored) {
            activeNotifications = new StatusBarNotification[0];
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(((Context) this.first).getString(R.string.dialog_notif_log_disclaimer)).append('\n');
        stringBuilder.append('\n');
        stringBuilder.append("Device: ").append(Build.PRODUCT).append('\n');
        stringBuilder.append("Manufacturer: ").append(Build.MANUFACTURER).append('\n');
        stringBuilder.append("Android version: ").append(Build.VERSION.SDK_INT).append('\n');
        stringBuilder.append("No. of visible notifications: ").append(activeNotifications.length).append('\n');
        stringBuilder.append('\n');
        for (StatusBarNotification statusBarNotification : activeNotifications) {
            // Null entries are skipped but still counted in the header count above.
            if (statusBarNotification != null) {
                appendNotification(stringBuilder, statusBarNotification);
            }
        }
        return stringBuilder.toString();
    }
}
