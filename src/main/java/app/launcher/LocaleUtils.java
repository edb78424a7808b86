package app.launcher;

import android.icu.util.ULocale;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Locale helpers for choosing transliteration rules.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** The locales of the list, in order of preference. */
    public static List<Locale> toList(LocaleList localeList) {
        int size = localeList.size();
        List<Locale> locales = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            locales.add(localeList.get(i));
        }
        return locales;
    }

    /**
     * The ISO 15924 script of the locale, filled in from the likely subtags when the locale names
     * none: "ar" gives "Arab", "ru" gives "Cyrl".
     */
    public static String getScript(Locale locale) {
        return ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
    }
}
