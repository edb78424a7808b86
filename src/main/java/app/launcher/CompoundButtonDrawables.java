/*
 * Returns the drawable a compound button shows. On API 23 and later it uses the public getter;
 * below that it reads a private field by reflection and caches the lookup in static fields.
 */
package app.launcher;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

/**
 * {@link CompoundButton#getButtonDrawable()} is only available on API 23+; before that, the
 * private field is read through reflection.
 */
public final class CompoundButtonDrawables {

    public static boolean reflectionChecked;

    public static Field buttonDrawableField;

    public static Drawable getCompatButtonDrawable(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= 23) {
            return button.getButtonDrawable();
        }

        // The field lookup runs at most once. If the field is missing, buttonDrawableField stays
        // null and every later call returns null.
        if (!reflectionChecked) {
            try {
                buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                buttonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException ignore) {
            }
            reflectionChecked = true;
        }

        if (buttonDrawableField != null) {
            try {
                return (Drawable) buttonDrawableField.get(button);
            } catch (IllegalAccessException ignore) {
                // Clearing the field makes every later call skip reflection and return null.
                buttonDrawableField = null;
            }
        }

        return null;
    }
}
