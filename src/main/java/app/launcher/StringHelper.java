/*
 * String helpers that mirror Kotlin's text functions and take an optional ignoreCase flag. Each
 * *Defaults method and replace take a bit mask; a set bit resets ignoreCase to false before the
 * work is done. The case-insensitive branches of the prefix and suffix checks all go through
 * regionMatchesOptionalCase.
 */
package app.launcher;

import kotlin.text.StringsKt;

import kotlin.text.CharsKt;

import kotlin.ranges.IntProgression;

import kotlin.collections.IntIterator;

import java.util.Collection;
import java.util.Iterator;

public class StringHelper {
    /**
     * A null first string equals only null, and a non-null one never equals null.
     */
    public static final boolean equalsOptionalCase(String str, String str2, boolean ignoreCase) {
        if (str == null) {
            return str2 == null;
        } else if (!ignoreCase) {
            return str.equals(str2);
        } else {
            return str.equalsIgnoreCase(str2);
        }
    }

    public static final boolean regionMatchesOptionalCase(String str, int i, String str2, int i2, int i3, boolean ignoreCase) {
        if (!ignoreCase) {
            return str.regionMatches(i, str2, i2, i3);
        }
        return str.regionMatches(ignoreCase, i, str2, i2, i3);
    }

    /**
     * Replaces every occurrence of str2 with str3, scanning left to right without overlap. Bit 4
     * of mask forces a case-sensitive search, and when nothing matches, str itself is returned.
     */
    public static String replace(String str, String str2, String str3, boolean ignoreCase, int mask) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        int i2 = 0;
        int index = StringsKt.indexOf(str, str2, 0, ignoreCase);
        if (index < 0) {
            return str;
        }
        int length = str2.length();
        // The search advances at least one char, so an empty search string still moves forward:
        // replace("ab", "", "-") gives "-a-b-".
        int i3 = length >= 1 ? length : 1;
        // Sized for a single replacement. It turns negative only when the int sum overflows, and
        // that case is reported as OutOfMemoryError.
        int length2 = (str.length() - length) + str3.length();
        if (length2 >= 0) {
            StringBuilder sb = new StringBuilder(length2);
            // Example: replace("a-b-c", "-", "+") copies "a" and "+", resumes at 2, copies "b" and
            // "+", finds no further match and appends "c", giving "a+b+c".
            do {
                sb.append((CharSequence) str, i2, index);
                sb.append(str3);
                i2 = index + length;
                // An empty pattern matched at the very end must stop here, because indexOf would
                // keep finding it at the same position.
                if (index >= str.length()) {
                    break;
                }
                index = StringsKt.indexOf(str, str2, index + i3, ignoreCase);
            } while (index > 0);
            sb.append((CharSequence) str, i2, str.length());
            String sb2 = sb.toString();
            return sb2;
        }
        throw new OutOfMemoryError();
    }

    /**
     * Empty input counts as blank. Otherwise every char must pass CharsKt.isWhitespace.
     */
    public static final boolean isBlank(CharSequence charSequence) {
        boolean allBlank;
        if (charSequence.length() != 0) {
            IntProgression indices = new IntRange(0, charSequence.length() - 1);
            if ((indices instanceof Collection) && ((Collection) indices).isEmpty()) {
                return true;
            }
            // The scan stops at the first non-whitespace char.
            Iterator it = indices.iterator();
            while (true) {
                if (((IntIterator) it).hasNext()) {
                    if (!CharsKt.isWhitespace(charSequence.charAt(((IntIterator) it).nextInt()))) {
                        allBlank = false;
                        break;
                    }
                } else {
                    allBlank = true;
                    break;
                }
            }
            if (!allBlank) {
                return false;
            }
        }
        return true;
    }

    public static final boolean startsWithOffset(String str, String str2, int i, boolean ignoreCase) {
        if (!ignoreCase) {
            return str.startsWith(str2, i);
        }
        // regionMatches returns false when the region runs past the end of either string.
        return regionMatchesOptionalCase(str, i, str2, 0, str2.length(), ignoreCase);
    }

    public static final boolean startsWithOptionalCase(String str, String str2, boolean ignoreCase) {
        if (!ignoreCase) {
            return str.startsWith(str2);
        }
        return regionMatchesOptionalCase(str, 0, str2, 0, str2.length(), ignoreCase);
    }

    public static boolean startsWithDefaults(String str, String str2, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return startsWithOptionalCase(str, str2, ignoreCase);
    }

    public static boolean startsWithOffsetDefaults(String str, String str2, int i, boolean ignoreCase, int mask) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return startsWithOffset(str, str2, i, ignoreCase);
    }

    public static boolean endsWithDefaults(String str, String suffix, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if (!ignoreCase) {
            return str.endsWith(suffix);
        }
        // If the suffix is longer than str, the start offset is negative and regionMatches returns
        // false.
        return regionMatchesOptionalCase(str, str.length() - suffix.length(), suffix, 0, suffix.length(), true);
    }
}
