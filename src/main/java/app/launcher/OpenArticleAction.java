/*
 * Opens an external web article in a viewer activity when a dialog button is pressed, then reports
 * to the changelog entry that it was shown. The generic two-argument invoke is adapted to typed
 * values, and launch failures become toasts instead of exceptions.
 */
package app.launcher;

import kotlin.Unit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;

public final class OpenArticleAction implements SuspendFunction {

    public final HomePromptController.ChangelogEntry result;

    public OpenArticleAction(HomePromptController.ChangelogEntry result) {
        this.result = result;
    }

    @Override
    public Object invoke(Object on, Object view_) {
        return openMediumArticle(on, view_);
    }

    public final Object openMediumArticle(Object on, Object view_) {
        // A dialog's button hands its scope, whose host is the launcher component.
        ItemComponent appContext = on instanceof BaseScreen ? ((BaseScreen<?>) on).host : (ItemComponent) on;
        View view = (View) view_;
        Context context = appContext.context;

        Uri uri = Uri.parse("https://medium.com/p/4a5d3522df2d");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentUtils.addLaunchFlags(intent, false);

        ActivityOptionsHelper helper = ActivityOptionsHelper.INSTANCE;
        // Options built from the tapped view are preferred; when makeOptions yields null,
        // context-based defaults are used so startActivity still gets a bundle.
        Bundle options = helper.makeOptions(view);
        if (options == null) {
            options = helper.makeDefaultOptions(context);
        }

        try {
            context.startActivity(intent, options);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(context, context.getString(R.string.error_app_not_available), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
            ErrorLogger.logException(e, null);
        }

        // Runs whether or not the launch succeeded, passing whether a dialog is still active at
        // this point.
        HomePromptController.ChangelogEntry changelogEntry = this.result;
        changelogEntry.onShown(appContext.dialogManager.hasActiveDialog());
        return Unit.INSTANCE;
    }
}
