package app.launcher;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Shows a short message from a string resource as a toast.
 */
public final class Toasts {

    private Toasts() {
    }

    /**
     * The text comes from context's resources; the toast is shown on displayContext for duration
     * (Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
     */
    public static void show(Context context, @StringRes int textRes, Context displayContext, int duration) {
        Toast.makeText(displayContext, context.getText(textRes), duration).show();
    }
}
