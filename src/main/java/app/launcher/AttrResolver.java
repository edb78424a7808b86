/*
 * Static helpers that turn styled attribute entries into a TextAppearance, ColorStateList or
 * Drawable, and that test the user's font scale. The three resolvers follow one pattern. When the
 * entry holds a non-zero resource id, they load it through AppCompatResources. They fall back to
 * the array's own getter when the entry has no id or that load gives null.
 */
package app.launcher;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import com.google.android.material.resources.TextAppearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class AttrResolver {
    /**
     * True from a font scale of 2.0 upward; a scale of 1.3 counts only as slightly large.
     */
    public static boolean isLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }

    public static TextAppearance getThemeOverlay(Context context, TypedArray ta, int i) {
        int i2;
        // A missing entry or a zero id yields null, so callers must handle having no text
        // appearance.
        if (ta.hasValue(i) && (i2 = ta.getResourceId(i, 0)) != 0) {
            return new TextAppearance(context, i2);
        }
        return null;
    }

    public static boolean isSlightlyLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Works like the TypedArray overload, but reads the id through the wrapped array and falls
     * back to the TintTypedArray getter.
     */
    public static ColorStateList resolveColorStateList(Context context, TintTypedArray a, int index) {
        int i;
        if (a.getWrappedTypeArray().hasValue(index) && (i = a.getWrappedTypeArray().getResourceId(index, 0)) != 0) {
            ColorStateList colorStateList = AppCompatResources.getColorStateList(context, i);
            if (colorStateList != null) {
                return colorStateList;
            }
        }
        return a.getColorStateList(index);
    }

    public static Drawable resolveDrawable(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int id = typedArray.getResourceId(i, 0);
            if (id != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, id);
                return drawable != null ? drawable : typedArray.getDrawable(i);
            }
        }
        return typedArray.getDrawable(i);
    }

    public static ColorStateList resolveColorStateList(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int id = typedArray.getResourceId(i, 0);
            if (id != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, id);
                return colorStateList != null ? colorStateList : typedArray.getColorStateList(i);
            }
        }
        return typedArray.getColorStateList(i);
    }
}
