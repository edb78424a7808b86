/*
 * Click action for a dialog sheet that opens a fixed help article URL in a VIEW intent from the
 * sheet's context. Launch options come from the clicked view, or from the context's defaults when
 * the view gives none. A missing handler shows an "app not available" toast, and any other failure
 * goes to ErrorReporter together with the exception.
 */
package app.launcher;

import kotlin.Unit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import dralalio.launcher.R;

public final class OpenHelpArticleAction extends AbstractLambda implements SuspendFunction {
    public final DialogSheet<String>.DialogSheetBuilder $ctx;

    @Override
    public Object invoke(Object obj, Object obj2) {
        View v = (View) obj;
        ((Boolean) obj2).booleanValue();
        DialogSheet<String>.DialogSheetBuilder builder = $ctx;
        Context context = builder.context;
            String m = "https://help.homescreen.example/article/59-klwp-integration";
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(m));
            IntentUtils.addLaunchFlags(intent, false);
            ActivityOptionsHelper activityOptionsHelper = ActivityOptionsHelper.INSTANCE;
            Bundle viewOptions = activityOptionsHelper.makeOptions(v);
            Bundle bundle = viewOptions == null ? activityOptionsHelper.makeDefaultOptions(context) : viewOptions;
            try {
                context.startActivity(intent, bundle);
            } catch (ActivityNotFoundException e) {
                int i = R.string.error_app_not_available;
                ToastHelper.show(context, i, context, 0);
            } catch (Exception e2) {
                int i2 = R.string.error_unknown;
                ErrorReporter.report(context, i2, context, 0, e2, null);
            }
        return Unit.INSTANCE;
    }
    public OpenHelpArticleAction(DialogSheet<String>.DialogSheetBuilder e) {
        super(2);
        this.$ctx = e;
    }
}
