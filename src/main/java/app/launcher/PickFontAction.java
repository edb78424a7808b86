/*
 * Opens the system document picker for a font file from the activity behind a clicked view, so the
 * result arrives at that activity's activity result with request code 5404. When no activity is
 * found, nothing happens; when no app can handle the picker, a toast says so.
 */
package app.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The add-font button: opens the system file picker for a font file. The picked file comes back to
 * the font manager's activity result, request 5404.
 */
public final class PickFontAction extends FunctionBase implements Function2 {
    public static final int REQUEST_CODE = 5404;

    public final FontManager fontManager;

    public PickFontAction(FontManager fontManager) {
        super(2);
        this.fontManager = fontManager;
    }

    @Override
    public Object invoke(Object dialogScope, Object viewArg) {
        View view = (View) viewArg;
        // The view's context may be a wrapper, such as a themed one, around the activity, so the
        // chain is walked instead of casting directly.
        Activity activity = findActivity(view.getContext());
        if (activity == null) {
            return Unit.INSTANCE;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The generic type admits every file, and the extra narrows the picker to these types;
        // octet-stream lets fonts that providers report without a font type still be picked.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"font/ttf", "font/otf", "application/x-font-ttf", "application/x-font-otf", "application/octet-stream"});
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show(activity, R.string.error_app_not_available, activity, 0);
        }
        return Unit.INSTANCE;
    }

    private static Activity findActivity(Context context) {
        // The walk ends at the first context that is not a wrapper, such as an application context
        // with no activity behind it, and then returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
