/*
 * Turns a string into a one-character label by running it through an ICU transliterator built from
 * the user's locales. The constructor picks script rules once from the default locale and the
 * locale list. It then builds the transliterator, either directly or by reflection depending on
 * API level, and stores it. transliterate reuses that instance and keeps only the first code point
 * of the result, falling back to "#" when no transliterator exists.
 */
package app.launcher;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.icu.text.Transliterator;
import android.os.LocaleList;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocaleTransliterator implements StringTransliterator {
    /**
     * This is null when no locale needs a script rule, or when building the transliterator failed;
     * transliterate then returns "#".
     */
    public IcuTransliterator transliterator;

    // Builds a rule chain that turns the scripts of the user's locales into upper-case ASCII
    public LocaleTransliterator() {
        LanguageUtils.Companion companion = LanguageUtils.Companion;
        LocaleList localeList = LocaleList.getDefault();
        ArrayList<String> rules = new ArrayList<>(2);
        // Japanese and Chinese share Han characters, so whichever comes first in the locale list wins
        boolean japanese = false;
        if (LanguageUtils.Companion.isJapanese(companion, Locale.getDefault())) {
            japanese = true;
        } else {
            // The scan stops at the first Japanese or Chinese locale, so the list [zh-CN, ja-JP]
            // leaves japanese false.
            for (int index = 0; index < localeList.size(); index++) {
                Locale locale = localeList.get(index);
                LanguageUtils.Companion listCompanion = LanguageUtils.Companion;
                if (LanguageUtils.Companion.isJapanese(listCompanion, locale)) {
                    japanese = true;
                    break;
                }
                if (LanguageUtils.Companion.isChinese(listCompanion, locale)) {
                    break;
                }
            }
        }
        // The Japanese chain gets kana rules only and never Han-Latin, so Han characters are not
        // romanized by it.
        if (japanese) {
            rules.add("Hiragana-Latin");
            rules.add("Katakana-Latin");
        } else {
            boolean chinese = false;
            if (LanguageUtils.Companion.isChinese(LanguageUtils.Companion, Locale.getDefault())) {
                chinese = true;
            } else {
                for (int index = 0; index < localeList.size(); index++) {
                    Locale locale = localeList.get(index);
                    LanguageUtils.Companion listCompanion = LanguageUtils.Companion;
                    if (LanguageUtils.Companion.isChinese(listCompanion, locale)) {
                        chinese = true;
                        break;
                    }
                    if (LanguageUtils.Companion.isJapanese(listCompanion, locale)) {
                        break;
                    }
                }
            }
            // This is reached only when no Japanese locale precedes the first Chinese one; for
            // example, [zh-CN, ja-JP] adds Han-Latin.
            if (chinese) {
                rules.add("Han-Latin");
            }
        }
        List<Locale> locales = LocaleUtils.toList(localeList);
        // Arabic, Korean and Cyrillic are each tested over the whole list, independent of order,
        // so several can join the chain.
        boolean arabic = false;
        for (Locale locale : locales) {
            if (Intrinsics.areEqual(LocaleUtils.getScript(locale), "Arab")) {
                arabic = true;
                break;
            }
        }
        if (arabic) {
            rules.add("Arabic-Latin");
        }
        boolean korean = false;
        for (Locale locale : locales) {
            // Korean is matched by language code rather than by script.
            if (Intrinsics.areEqual("ko", locale.getLanguage())) {
                korean = true;
                break;
            }
        }
        if (korean) {
            rules.add("Hangul-Latin");
        }
        boolean cyrillic = false;
        for (Locale locale : locales) {
            if (Intrinsics.areEqual(LocaleUtils.getScript(locale), "Cyrl")) {
                cyrillic = true;
                break;
            }
        }
        if (cyrillic) {
            rules.add("Cyrillic-Latin");
        }
        boolean hasRules = !rules.isEmpty();
        IcuTransliterator created = null;
        // With no script rule, no transliterator is made at all. Otherwise Latin-Ascii and
        // Any-Upper come last, so every earlier output is folded to upper-case ASCII.
        if (hasRules) {
            rules.add("Latin-Ascii");
            rules.add("Any-Upper");
            // The rules are joined into one compound ICU ID, for example "Han-Latin; Latin-Ascii;
            // Any-Upper"; a limit of -1 means nothing is truncated.
            String id = CollectionsKt.joinToString(rules, "; ", "", "", -1, "...", null);
            try {
                if (ApiLevels.isAtLeastApi29) {
                    created = new IcuTransliterator.Companion.Direct(Transliterator.getInstance(id));
                } else {
                    // Older platforms only reach the ICU transliterator through reflection
                    Class<?> transliteratorClass = Class.forName("android.icu.text.Transliterator");
                    Method getInstance = transliteratorClass.getMethod("getInstance", String.class);
                    Method transliterate = transliteratorClass.getMethod("transliterate", String.class);
                    if (getInstance != null && transliterate != null) {
                        Object instance = getInstance.invoke(null, id);
                        if (instance != null) {
                            created = new IcuTransliterator.Companion.Reflective(instance, transliterate);
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure, such as a missing class, an unknown rule ID or an invocation error,
                // is reported and leaves created null.
                ErrorReporter.report(e, null);
            }
        }
        transliterator = created;
    }

    // Returns the first code point of the transliterated text, or "#" when nothing could be produced
    @Override
    public String transliterate(String input) {
        IcuTransliterator transliterator = this.transliterator;
        String result = "#";
        if (transliterator != null) {
            String converted = transliterator.transliterate(input);
            if (converted != null) {
                result = converted;
            }
        }
        // Empty and single-character results are returned unchanged, so an empty conversion yields
        // "" rather than "#".
        if (result.length() <= 1) {
            return result;
        }
        String label;
        if (2 > result.length()) {
            label = String.valueOf(result.charAt(0));
        } else {
            // Taking the first code point keeps a supplementary character whole as its surrogate
            // pair instead of cutting it in half.
            int codePoint = Character.codePointAt(result, 0);
            label = Character.isBmpCodePoint(codePoint) ? String.valueOf((char) codePoint)
                    : new StringBuilder(2).append(Character.highSurrogate(codePoint))
                    .append(Character.lowSurrogate(codePoint)).toString();
        }
        return label;
    }
}
