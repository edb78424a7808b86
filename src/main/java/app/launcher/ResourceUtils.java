package app.launcher;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads dimensions, theme booleans and resource ids through a context.
 */
public final class ResourceUtils {
    private ResourceUtils() {}

    /**
     * The boolean the context's theme gives attr; false when the theme leaves it unset.
     */
    public static boolean resolveBoolean(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getBoolean(0, false);
        } finally {
            array.recycle();
        }
    }

    /**
     * The dimension in whole pixels, rounded, and at least one pixel for a nonzero size.
     */
    public static int pixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * The dimension in pixels, unrounded.
     */
    public static float dimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    /**
     * The dimension in whole pixels, truncated, as an offset.
     */
    public static int getDimensionPixelOffsetValue(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelOffset(dimenRes);
    }

    /**
     * The id of the resource name of the given type in the context's package; 0 when there is none.
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
