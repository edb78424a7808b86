/*
 * A click listener with two behaviors, chosen by which constructor set mode. Its four Object
 * fields are cast back to the types that constructor took. Mode 0 handles a notification action:
 * it first offers a matching queued reply to the icon cache, and otherwise fires the action's
 * PendingIntent. Mode 1 restarts a screenshot-saving coroutine and keeps its Job in a shared
 * ViewRef, so each click cancels the previous one.
 */
package app.launcher;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.Job;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.content.Context;
import android.view.View;

import dralalio.launcher.ui.HomeActivity;

public final class ShortcutClickListener implements View.OnClickListener {

    public final int mode;
    public final Object owner;
    public final Object activity;
    public final Object state;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                NotificationItem owner = (NotificationItem) this.owner;
                ActionScope activity = (ActionScope) this.activity;
                NotificationModel state = (NotificationModel) this.state;
                NotificationAction target = (NotificationAction) this.target;
                QueueEntry entry = state.reply;
                Boolean handled;
                // The reply entry is used only when its action item equals the clicked target.
                // Intrinsics.areEqual compares with equals and tolerates nulls, and any other case
                // leaves handled null.
                if (entry != null) {
                    QueueEntry matchedEntry;
                    if (Intrinsics.areEqual(target, entry.actionItem)) {
                        matchedEntry = entry;
                    } else {
                        matchedEntry = null;
                    }

                    if (matchedEntry != null) {
                        handled = activity.iconCache.handleEntry(matchedEntry);
                    } else {
                        handled = null;
                    }
                } else {
                    handled = null;
                }

                // A non-null result from handleEntry means the icon cache took the click, so no
                // PendingIntent is sent.
                if (handled == null) {
                    Context context = owner.context;
                    PendingIntent intent = target.intent;

                    if (intent != null) {
                        try {
                            // On API 23 and later the intent is sent with activity options built
                            // from the clicked view. A PendingIntent that has been canceled is
                            // ignored.
                            if (ApiLevels.isAtLeastApi23) {
                                intent.send(context, 0, null, null, null, null, ActivityOptionsHelper.INSTANCE.makeOptions(v));
                            } else {
                                intent.send();
                            }
                        } catch (PendingIntent.CanceledException ignored) {
                        }

                    } else {
                        return;
                    }
                } else {
                    handled.booleanValue();
                    return;
                }
                break;
            }
            // Every mode other than 0 lands here, and only the ViewRef constructor sets one,
            // namely 1.
            default: {
                ViewRef owner = (ViewRef) this.owner;
                HomeActivity activity = (HomeActivity) this.activity;
                ViewRef state = (ViewRef) this.state;
                FileStore target = (FileStore) this.target;

                Job job = (Job) owner.value;
                if (job != null) {
                    job.cancel(null);
                }

                // The new Job goes back into the same ViewRef the next click reads. The lifecycle
                // scope cancels it if the activity is destroyed.
                owner.value = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScreenshotSaver(state, target, activity, null));
                break;
            }
        }
    }

    public ShortcutClickListener(ViewRef owner, HomeActivity activity, ViewRef state, FileStore target) {
        this.mode = 1;
        this.owner = owner;
        this.activity = activity;
        this.state = state;
        this.target = target;
    }


    public ShortcutClickListener(NotificationItem owner, ActionScope activity, NotificationModel state, NotificationAction target) {
        this.mode = 0;
        this.owner = owner;
        this.activity = activity;
        this.state = state;
        this.target = target;
    }
}
