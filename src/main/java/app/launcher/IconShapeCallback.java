/*
 * Handles the values chosen in an icon shape picker by saving the icon shape and the
 * reshape-non-adaptive flag to preferences and then asking the refresher to update icons.
 * Integer.MIN_VALUE in the collection acts as a flag entry, not as a shape.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.SharedPreferences;

import java.util.Collection;
import java.util.NoSuchElementException;

public final class IconShapeCallback extends FunctionBase implements Function1 {
    public final int iconShape;
    public final boolean reshapeNonAdaptive;
    public final ItemComponent settings;
    public final AdaptiveIconSettings refresher;

    public IconShapeCallback(int shape, boolean reshape, ItemComponent settings,
        AdaptiveIconSettings refresher) {
        super(1);
        this.iconShape = shape;
        this.reshapeNonAdaptive = reshape;
        this.settings = settings;
        this.refresher = refresher;
    }

    @Override
    public Object invoke(Object invoke) {
        Collection<Number> result = (Collection<Number>) invoke;
        // Whether the MIN_VALUE entry is present becomes the new reshape flag, so [MIN_VALUE, 3]
        // means shape 3 with reshaping on.
        boolean dirtyState = result.contains(Integer.MIN_VALUE);

        // The first entry that is not Integer.MIN_VALUE is the selected shape.
        for (Number number : result) {
            if (number.intValue() != Integer.MIN_VALUE) {
                int selection = number.intValue();
                // Writes only when the shape or flag differs from the values captured at
                // construction, so picking the current choice again changes nothing.
                if (iconShape != selection || reshapeNonAdaptive != dirtyState) {
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putInt("dralalio.launcher.key.ICON_SHAPE", selection);
                    editor.apply();
                    Preferences.putBoolean(settings.preferences, "dralalio.launcher.key.RESHAPE_NON_ADAPTIVE_ICONS", dirtyState);
                    refresher.updateShape(settings, true);
                }
                return Unit.INSTANCE;
            }
        }
        // Reached when the collection is empty or holds only MIN_VALUE.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
