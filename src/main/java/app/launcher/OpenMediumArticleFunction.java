/*
 * Click handler that opens a fixed web article in an external viewer. It uses launch options
 * animated from the clicked view when available, then calls onShown(false) on the changelog entry.
 * Launch failures are shown as a toast instead of being thrown.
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

public final class OpenMediumArticleFunction extends FunctionBase implements SuspendFunction {
    public final HomePromptController.ChangelogEntry sheet;
    @Override
    public Object invoke(Object o, Object o2) {
        ItemComponent appContext = (ItemComponent) o;
        View view = (View) o2;
        Context context = appContext.context;
        // The intent is passed to IntentUtils.addLaunchFlags first and then started again below with activity
        // options.
        Intent data = new Intent("android.intent.action.VIEW", Uri.parse("https://medium.com/p/2c99e87651be"));
        IntentUtils.addLaunchFlags(data, false);
        ActivityOptionsHelper activityOptionsHelper = ActivityOptionsHelper.INSTANCE;
        Bundle makeOptions = activityOptionsHelper.makeOptions(view);
        // makeOptions can return null for the view, so default options built from the context are
        // used instead.
        if (makeOptions == null) {
            makeOptions = activityOptionsHelper.makeDefaultOptions(context);
        }
        try {
            context.startActivity(data, makeOptions);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(context, context.getString(dralalio.launcher.R.string.error_app_not_available), 0).show();
        } catch (Exception e) {
            Toast.makeText(context, context.getString(dralalio.launcher.R.string.error_unknown), 0).show();
            ErrorLogger.logException(e, null);
        }
        this.sheet.onShown(false);
        return Unit.INSTANCE;
    }

    public OpenMediumArticleFunction(HomePromptController.ChangelogEntry sheet) {
        super(2);
        this.sheet = sheet;
    }
}
