package app.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Resolves icon resources to drawables. */
public final class IconResolver {
    private IconResolver() {
    }

    public static final class Impl {
        private Impl() {
        }

        /** The drawable of iconRes, vector drawables included, in the context's theme. */
        public static Drawable getIcon(Context context, int iconRes) {
            return AppCompatResources.getDrawable(context, iconRes);
        }
    }
}
