package app.launcher;

import android.content.Context;
import android.view.View;

/** A click that opens a web address, as UrlOpener does. */
public final class OpenUrlAction implements View.OnClickListener {
    public final Context context;
    public final String url;

    public OpenUrlAction(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        UrlOpener.open(context, url);
    }
}
