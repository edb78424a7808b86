package app.launcher;

import android.view.View;

import java.util.List;

/**
 * The options sheet's row for a floating-button gesture: opens the selection page over the feed
 * whose type is the request's code (10 for a tap, 11 for a swipe up), where the app that the
 * gesture opens is chosen and stored. {@link #runStored} runs it when the gesture is made.
 */
public final class PerformActionTask implements Runnable {
    public final ActionScope scope;
    public final ActionRequest request;

    public PerformActionTask(ActionScope scope, ActionRequest request) {
        this.scope = scope;
        this.request = request;
    }

    @Override
    public void run() {
        // A single-item node: one app a gesture, chosen among the apps (no folders or shortcuts).
        Feed feed = scope.tree.levelNodes[request.code];
        scope.homeViewModel.open(new AppSelectionAdapter(scope, feed, false, false, 1, false) {});
    }

    /**
     * Opens the item stored for the gesture of that code as a tap on its row would, from the
     * button; false when none is stored, so the gesture does what it does without one.
     */
    public static boolean runStored(ActionScope scope, int code, View button) {
        List<DataItem> items = scope.tree.levelNodes[code].getSnapshot();
        if (items.isEmpty()) {
            return false;
        }
        items.get(0).bindView(scope, button, null, null);
        return true;
    }
}
