package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The "learn more" button of an explanation or prompt: opens the help pages. It is used both as a
 * sheet button, called with the clicked view, and as a dialog button, called with the dialog and
 * the view.
 */
public final class LearnMoreAction extends FunctionBase implements Function1, Function2 {
    public static final String HELP_URL = "https://help.homescreen.example/";

    /** What the button was made for: the sheet builder, the prompt entry or the app context. */
    public final Object source;

    public LearnMoreAction(Object source) {
        super(1);
        this.source = source;
    }

    @Override
    public Object invoke(Object view) {
        open((View) view);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object dialog, Object view) {
        open((View) view);
        return Unit.INSTANCE;
    }

    private void open(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_URL));
        IntentUtils.addLaunchFlags(intent, false);
        Bundle options = ActivityOptionsHelper.makeOptions(view);
        try {
            context.startActivity(intent, options == null ? ActivityOptionsHelper.makeDefaultOptions(context) : options);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show(context, R.string.error_app_not_available, context, 0);
        } catch (Exception e) {
            ToastHelper.show(context, R.string.error_unknown, context, 0); ErrorLogger.logException(e, null);
        }
    }
}
