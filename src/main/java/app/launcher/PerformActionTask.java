package app.launcher;

import android.view.View;

import java.util.List;

/**
 * The options sheet's row for a floating-button gesture: opens the selection page over the feed
 * whose type is the request's code (10 for a tap, 11 for a swipe up), where what the gesture
 * runs (an app, a shortcut or one of {@link Host}'s quick actions) is chosen and stored. {@link #runStored} runs it when the gesture is made.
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
        // A single-item node: the app, shortcut or quick action the gesture runs, chosen on Host's page.
        Feed feed = scope.tree.levelNodes[request.code];
        scope.homeViewModel.open(new Host(scope, feed));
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
