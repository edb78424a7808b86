/*
 * Opens the url in whatever app handles a view intent, using the context of the clicked view
 * passed as the second argument. When no app can handle it, a short toast is shown instead of an
 * error.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A dialog button that opens a web page.
 */
public final class LinkAction extends FunctionBase implements Function2 {
    public final String url;

    public LinkAction(String url) {
        super(2);
        this.url = url;
    }

    @Override
    public Object invoke(Object scope, Object view) {
        Context context = ((View) view).getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        // Starting an activity from a context that is not an activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.error_app_not_available, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
