package app.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a web address in the app that handles it (usually the browser), as a new task when the
 * context is not an activity. With no such app the failure is logged and nothing opens. As a
 * click listener it opens its own address in its own context.
 */
public final class UrlOpener implements View.OnClickListener {
    /** The context the address is opened in, when used as a click listener. */
    public final Context context;
    /** The address opened on click. */
    public final String url;

    private UrlOpener() {
        this(null, null);
    }

    public UrlOpener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        open(context, url);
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
