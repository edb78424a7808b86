package app.launcher;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Colour helpers for flat icons: a colour resource resolved against a context's theme, and a
 * translucent tint laid over a colour.
 */
public final class Colors {
    private Colors() {
    }

    /**
     * The colour of the resource colorRes for the context's theme.
     */
    @ColorInt
    public static int get(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The tint drawn over the colour: a translucent tint lets the colour show through, e.g.
     * 0x55FFFFFF over a colour lightens it by about a third.
     */
    @ColorInt
    public static int mix(@ColorInt int tint, @ColorInt int color) {
        return ColorUtils.compositeColors(tint, color);
    }
}
