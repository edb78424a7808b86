/*
 * Builds a color filter that tints a drawable to match its current state.
 */
package app.launcher;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class TintFilters {
    public static PorterDuffColorFilter createTintFilter(Drawable d, ColorStateList iconTintList, PorterDuff.Mode iconTintMode) {
        // Without both a tint list and a mode there is nothing to tint, and null is returned.
        if (iconTintList == null || iconTintMode == null) {
            return null;
        }
        // Picks the color for the drawable's current state and falls back to 0, which is fully
        // transparent.
        return new PorterDuffColorFilter(iconTintList.getColorForState(d.getState(), 0), iconTintMode);
    }
}
