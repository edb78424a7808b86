/*
 * Pairs a styled-attribute TypedArray with the Context that produced it. Most reads pass straight
 * through with the caller's defaults. Drawables, color state lists and fonts are resolved by
 * resource id through AppCompat, a shared resource cache or TypedValueHolder instead. Instances
 * come from obtain, or from obtainWithDefaults, which also applies a default style attribute and
 * resource. getFont creates one TypedValue on first use and reuses it on later calls.
 */
package app.launcher;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class ContextTypedArray {
    public final Context context;
    public final TypedArray typedArray;
    /**
     * Created by the first getFont call that finds a resource id, then reused by later calls on
     * this instance.
     */
    public TypedValue typedValue;

    public ContextTypedArray(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public static ContextTypedArray obtain(Context ctx, AttributeSet attrs, int[] res) {
        var typedArray = ctx.obtainStyledAttributes(attrs, res);
        return new ContextTypedArray(ctx, typedArray);
    }

    public static ContextTypedArray obtainWithDefaults(
            Context ctx, AttributeSet attrs, int[] res, int defStyleAttr, int defStyleRes) {
        // Android uses defStyleAttr and defStyleRes for attributes that attrs does not set.
        var typedArray = ctx.obtainStyledAttributes(attrs, res, defStyleAttr, defStyleRes);
        return new ContextTypedArray(ctx, typedArray);
    }

    /**
     * Reads attribute value for `index` as a drawable.
     */
    public Drawable getDrawable(int index) {
        // References are loaded by id through AppCompatResources. Values without a resource id fall
        // back to the TypedArray's own conversion, as do absent attributes.
        if (typedArray.hasValue(index)) {
            var resId = typedArray.getResourceId(index, 0);

            // An id of 0 means the attribute holds a plain value rather than a reference, so the
            // TypedArray converts it itself.
            if (resId != 0) {
                return AppCompatResources.getDrawable(context, resId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * This and the other single-line getters delegate directly to the TypedArray, returning the
     * caller's default when the attribute is absent.
     */
    public int getLayoutDimension(int index, int theDefault) {
        return typedArray.getLayoutDimension(index, theDefault);
    }

    public int getResourceId(int index, int theDefault) {
        return typedArray.getResourceId(index, theDefault);
    }

    public int getInt(int index, int theDefault) {
        return typedArray.getInt(index, theDefault);
    }

    public int getDimensionPixelSize(int index, int theDefault) {
        return typedArray.getDimensionPixelSize(index, theDefault);
    }

    public float getDimension(int index, float theDefault) {
        return typedArray.getDimension(index, theDefault);
    }

    /**
     * Loads the drawable referenced by the attribute at `index` through the shared resource cache.
     * Returns null if the attribute holds no resource id.
     */
    public Drawable getThemedDrawable(int index) {
        // Unlike getDrawable, there is no TypedArray fallback: an absent attribute or a
        // non-reference value yields null.
        if (typedArray.hasValue(index)) {
            var resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                var cache = ResourceCache.getInstance();
                Context context = this.context;
                Drawable drawable;
                // Locking the shared cache instance serializes this lookup with other code that
                // locks the same object.
                synchronized (cache) {
                    drawable = cache.resourceManager.getDrawable(context, resId, true);
                }
                return drawable;
            }
        }

        return null;
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    public int getDimensionPixelOffset(int index, int theDefault) {
        return typedArray.getDimensionPixelOffset(index, theDefault);
    }

    public String getString(int index) {
        return typedArray.getString(index);
    }

    public Typeface getFont(int index, int style, TypedValueHolder.FontCallback callback) {
        // Fonts can only come from a resource reference, so a missing id returns null before any
        // TypedValue is allocated.
        int resId = typedArray.getResourceId(index, 0);
        if (resId == 0) {
            return null;
        }

        if (typedValue == null) {
            typedValue = new TypedValue();
        }

        var context = this.context;
        var typedValue = this.typedValue;
        ThreadLocal<TypedValue> typedValueCache = TypedValueHolder.typedValueCache;

        // Restricted contexts get null without loading the font.
        if (context.isRestricted()) {
            return null;
        }
        // The resolved id, requested style and callback go to TypedValueHolder, which fills the
        // reused TypedValue during the lookup.
        return TypedValueHolder.getInstance(
                context, resId, typedValue, style, callback, null, true, false);
    }

    public int getColor(int index, int theDefault) {
        return typedArray.getColor(index, theDefault);
    }

    public ColorStateList getColorStateList(int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList ret =
                        AppCompatResources.getColorStateList(context, resourceId);
                // A null result from AppCompat drops through to the TypedArray's own conversion,
                // which also handles non-reference values such as a single color.
                if (ret != null) {
                    return ret;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public boolean getBoolean(int index, boolean theDefault) {
        return this.typedArray.getBoolean(index, theDefault);
    }

    public CharSequence getText(int index) {
        return this.typedArray.getText(index);
    }
}
