package app.launcher;

import android.content.Context;
import android.content.res.TypedArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Context helpers for strings joined from two parts and for reading theme attributes.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Joins two parts with {@code formatRes} (a format string with two arguments). Each part is
     * its text when given, else its string resource when not 0; when one part is missing the other
     * is returned alone, and with neither the result is empty.
     */
    public static String getStringOrDefault(Context context, int formatRes, int firstRes, int secondRes,
            CharSequence firstText, CharSequence secondText) {
        CharSequence first = firstText != null ? firstText : firstRes != 0 ? context.getText(firstRes) : null;
        CharSequence second = secondText != null ? secondText : secondRes != 0 ? context.getText(secondRes) : null;
        if (first != null && second != null) {
            return context.getString(formatRes, first, second);
        }
        if (first != null) {
            return first.toString();
        }
        return second != null ? second.toString() : "";
    }

    /**
     * Reads {@code attrs} from the context's theme, hands them to {@code block} and recycles the
     * array afterwards.
     */
    public static void withStyledAttributes(Context context, int[] attrs, Function1<? super TypedArray, Unit> block) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        try {
            block.invoke(typedArray);
        } finally {
            typedArray.recycle();
        }
    }
}
