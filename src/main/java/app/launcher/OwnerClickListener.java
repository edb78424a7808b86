/*
 * Handles clicks for a launcher entry's details view, with the action fixed by the kind given at
 * construction. Kind 0 clears the launcher's selection, opens the icon editor for the owner's
 * entry and logs an analytics event. Any other kind starts a rename task in the owner's coroutine
 * scope.
 */
package app.launcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final int kind;
    public final LauncherContext owner;

    public OwnerClickListener(LauncherContext launcherContext, int i) {
        this.kind = i;
        this.owner = launcherContext;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            LauncherContext launcherContext = this.owner;
            launcherContext.launcher.selection.items.clear();
            launcherContext.launcher.navigator.openIconEditor(launcherContext.entry);
            AnalyticsManager.logEvent(launcherContext.launcher.analytics, "details_edit_icon", null, 2);
        } else {
            LauncherContext launcherContext2 = this.owner;
            // The task is launched and not awaited, so onClick returns before the rename finishes.
            BuildersKt.launch(launcherContext2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenameShortcutTask(launcherContext2, null));
        }
    }
}
