/*
 * Opens a fixed web article through a VIEW intent, using launch options built from the given view
 * or, failing that, from the screen's context. A failed launch shows a toast, and errors other
 * than a missing app are also logged. The changelog entry is then told it was shown, along with
 * whether a dialog is active.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;

public final class OpenArticleHandler extends AbstractLambda implements Function2 {
    public final HomePromptController.ChangelogEntry $changelogEntry;

    public OpenArticleHandler(HomePromptController.ChangelogEntry changelogEntry) {
        super(2);
        this.$changelogEntry = changelogEntry;
    }

    @Override
    public Object invoke(Object screenObject, Object viewObject) {
        BaseScreen screen = (BaseScreen) screenObject;
        View view = (View) viewObject;
        Context context = screen.context;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://changelog.example/p/article"));
        IntentUtils.addLaunchFlags(intent, false);
        Bundle options = ActivityOptionsHelper.INSTANCE.makeOptions(view);
        // makeOptions can return null for this view, and the context-based default options are
        // used in that case.
        if (options == null) {
            options = ActivityOptionsHelper.INSTANCE.makeDefaultOptions(context);
        }
        try {
            context.startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.error_app_not_available), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
            ErrorLogger.logException(e, null);
        }
        // This runs whether or not the launch succeeded, so the entry counts as shown even after
        // an error toast.
        this.$changelogEntry.onShown(screen.host.dialogManager.hasActiveDialog());
        return Unit.INSTANCE;
    }
}
