package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Opens the launcher's own page in the app store, as the rate item of the settings does. */
public final class StorePageOpener {

    /**
     * Starts the store page from view, revealed from its bounds; false when no installed app can
     * show it.
     */
    public boolean isAttachable(View view) {
        Context context = view.getContext();
        Intent intent = IntentUtils.createPlayStoreIntent(context, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent, ActivityOptionsHelper.makeOptions(view));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
