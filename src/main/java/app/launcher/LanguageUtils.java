/*
 * Checks whether a Locale's language is Japanese or Chinese; the companion argument is ignored.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LanguageUtils {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker mathUtils) {
        }

        public static final boolean isJapanese(Companion companion, Locale locale) {
            // A null locale yields false, and only the language part is compared, so a locale with
            // a region still matches.
            return locale != null && Intrinsics.areEqual("ja", locale.getLanguage());
        }

        public static final boolean isChinese(Companion companion, Locale locale) {
            return locale != null && Intrinsics.areEqual("zh", locale.getLanguage());
        }
    }
}
