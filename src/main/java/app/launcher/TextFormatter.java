/*
 * Turns identifiers into readable, capitalized words and formats a millisecond duration as
 * localized hours and minutes, through one shared instance.
 */
package app.launcher;

import android.content.Context;
import android.content.res.Resources;

import dralalio.launcher.R;

public final class TextFormatter {
    public static final TextFormatter INSTANCE = new TextFormatter();

    // Splits words on separators and digits; camel case is split only when the text has lowercase letters.
    public final CharSequence humanizeName(CharSequence name, boolean isClassName) {
        boolean found;
        boolean hasLowercase;
        StringBuilder sbCapitalizeFirst = new StringBuilder(name.length() + 1);
        // Camel case is split only for class names that contain a lowercase letter, so an all-caps
        // name such as "URL" stays one word, "Url".
        if (isClassName) {
            CharSequence charSequence = name;
            int i = 0;
            while (true) {
                if (i >= charSequence.length()) {
                    found = false;
                    break;
                }
                if (Character.isLetter(charSequence.charAt(i)) && Character.isLowerCase(charSequence.charAt(i))) {
                    found = true;
                    break;
                }
                i++;
            }
            hasLowercase = found;
        } else {
            hasLowercase = false;
        }
        CharSequence charSequence2 = name;
        boolean capitalizeNext = true;
        boolean digitSeen = false;
        int index = 0;
        while (index < charSequence2.length()) {
            char ch = charSequence2.charAt(index);
            if (!Character.isDigit(ch)) {
                // A separator becomes one space only after a word has started, so leading or
                // repeated separators add nothing: "a__b" gives "A B", while a trailing separator
                // leaves a trailing space.
                if (ch == '_' || ch == '-' || ch == '.' || ch == ' ') {
                    if (!capitalizeNext) {
                        sbCapitalizeFirst.append(' ');
                        capitalizeNext = true;
                    }
                } else {
                    // Example: "myApp" with isClassName true gives "My App", and with isClassName
                    // false gives "Myapp".
                    if (hasLowercase && !capitalizeNext && Character.isUpperCase(ch)) {
                        sbCapitalizeFirst.append(' ');
                        capitalizeNext = true;
                    }
                    sbCapitalizeFirst.append(capitalizeNext ? Character.toUpperCase(ch) : Character.toLowerCase(ch));
                    capitalizeNext = false;
                }
            } else {
                // digitSeen never resets, so only the first digit in the name can get a leading
                // space; digits leave capitalizeNext unchanged, so "v2beta" gives "V 2beta".
                if (!capitalizeNext && !digitSeen) {
                    sbCapitalizeFirst.append(' ');
                }
                sbCapitalizeFirst.append(ch);
                digitSeen = true;
            }
            index++;
        }
        return sbCapitalizeFirst;
    }

    public final String formatDuration(Context context, long duration) {
        // duration is in milliseconds: 5,400,000 gives 1 hour and 30 minutes, each count passed as
        // the quantity to its plural resource and joined with a space.
        int hours = (int) (duration / 3600000L);
        int minutes = (int) ((duration % 3600000L) / 60000L);
        Resources resources = context.getResources();
        return resources.getQuantityString(R.plurals.duration_hours_shortest, hours, Integer.valueOf(hours)) + " " + resources.getQuantityString(R.plurals.duration_minutes_shortest, minutes, Integer.valueOf(minutes));
    }

    /** The readable form of a name: words split apart, as {@link #humanizeName} does. */
    public final CharSequence normalize(CharSequence name, boolean isClassName) {
        return humanizeName(name, isClassName);
    }
}
