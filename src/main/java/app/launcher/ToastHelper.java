package app.launcher;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message from a string resource; the text is read through {@code textContext}, so
 * a caller can pass a themed or localized context apart from the one the toast is shown on.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, int textRes, Context textContext, int duration) {
        Toast.makeText(context, textContext.getString(textRes), duration).show();
    }

    public static void show(Context context, int textRes) {
        show(context, textRes, context, Toast.LENGTH_SHORT);
    }
}
