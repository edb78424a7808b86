package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import dralalio.launcher.R;

/** Opens the user's mail app on a new message. */
public final class MailLauncher {
    public static final MailLauncher INSTANCE = new MailLauncher();

    private MailLauncher() {
    }

    /**
     * Starts a message with the given subject and body, addressed to recipient (none when null);
     * without a mail app an error toast is shown instead.
     */
    public void compose(Context context, String subject, String body, String recipient) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (recipient == null ? "" : Uri.encode(recipient))))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show(context, R.string.error_app_not_available);
        }
    }
}
