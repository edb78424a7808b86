package app.launcher;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import dralalio.launcher.R;

/**
 * Runs a stored floating-button action: the feed whose type is the request's code (10 for a tap,
 * 11 for a swipe up) holds the app chosen for that gesture, and the task opens it.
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
        List<DataItem> items = scope.tree.levelNodes[request.code].getSnapshot();
        // No app stored for this gesture: there is nothing to run.
        if (items.isEmpty()) {
            return;
        }
        Context context = scope.context;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(items.get(0).getHost().packageName);
        if (intent == null) {
            ToastHelper.show(context, R.string.error_app_not_available, context, 0);
            return;
        }
        IntentUtils.addLaunchFlags(intent, false);
        context.startActivity(intent);
    }
}
