package app.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** AndroidX's compat resource loading under the name the code uses. */
public final class CompatResources {
    /** Guards the shared resource caches. */
    public static final Object lock = new Object();

    private CompatResources() {
    }

    public static final class Api21 {
        private Api21() {
        }

        /** The drawable with the given id, themed for the context. */
        public static Drawable getDrawable(Context context, int resId) {
            return ContextCompat.getDrawable(context, resId);
        }
    }
}
