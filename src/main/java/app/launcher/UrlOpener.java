package app.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address in the app that handles it (usually the browser), as a new task when the
 * context is not an activity. With no such app the failure is logged and nothing opens.
 */
public final class UrlOpener {
    private UrlOpener() {
    }

    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent, ActivityOptionsHelper.makeDefaultOptions(context));
        } catch (ActivityNotFoundException e) {
            ErrorReporter.report(e, url);
        }
    }
}
