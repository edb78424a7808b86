/*
 * Builds an uppercase, accent-free sort key for a label and picks the section it files under,
 * either a letter A–Z or "#". normalize upper-cases the text and returns pure A–Z text unchanged;
 * otherwise it decomposes the text and strips marks and spaces. When sectioning is on, it also
 * prefixes the section if the section differs from the key's first character. getSectionLetter
 * reads the section from the first character, and the lazily built transliterator is used only
 * when that gives null.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.text.Normalizer;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LabelFormatter {
    public static final Companion Companion = new Companion(null);
    /**
     * Matches combining diacritical marks, the plus sign and whitespace, and all of them are
     * removed after NFKD decomposition.
     */
    public static final Pattern DIACRITICS_PATTERN = Pattern.compile("[\\p{InCombiningDiacriticalMarks}+\\s]");
    /**
     * Built on the first getValue call; normalize reaches it only when getSectionLetter returns
     * null for the stripped text.
     */
    public final ValueHolder sectionResolver$delegate = LazyFactory.create(1, SectionResolverFactory.INSTANCE);

    public static String normalize$default(LabelFormatter labelFormatter, CharSequence charSequence, boolean z, int i) {
        // Bit 2 in the mask means the caller left out z, which then defaults to true.
        if ((i & 2) != 0) {
            z = true;
        }
        return labelFormatter.normalize(charSequence, z);
    }

    public final String getSectionLetter(CharSequence charSequence) {
        if (charSequence.length() == 0) {
            return "#";
        }
        String str = null;
        if (Character.isHighSurrogate(charSequence.charAt(0)) && charSequence.length() > 1) {
            return null;
        }
        if (charSequence.length() == 0) {
            throw new NoSuchElementException("Char sequence is empty.");
        }
        char charAt = charSequence.charAt(0);
        // '[' is the character right after 'Z', so this range is exactly A to Z.
        if ('A' <= charAt && charAt < '[') {
            str = String.valueOf(charAt);
        } else if (Character.isDigit(charAt)) {
            str = "#";
        }
        return str;
    }

    public final String normalize(CharSequence charSequence, boolean z) {
        String str;
        if (charSequence == null || charSequence.length() == 0) {
            return "#";
        }
        if (charSequence instanceof String) {
            str = (String) charSequence;
        } else {
            str = charSequence.toString();
        }
        String upperCase = str.toUpperCase(Locale.ROOT);
        boolean z2 = true;
        int i = 0;
        while (true) {
            if (i >= upperCase.length()) {
                break;
            }
            char charAt = upperCase.charAt(i);
            i++;
            if (!('A' <= charAt && charAt < '[')) {
                z2 = false;
                break;
            }
        }
        // Plain A–Z text such as "ABC" is already its own key and skips decomposition.
        if (z2) {
            return upperCase;
        }
        // NFKD splits an accented letter into its base letter and a combining mark, so "É CLAIR"
        // becomes E, acute mark, " CLAIR", and the pattern then strips the mark and the space,
        // leaving "ECLAIR".
        Matcher matcher = DIACRITICS_PATTERN.matcher(Normalizer.normalize(upperCase, Normalizer.Form.NFKD));
        String replaceAll = matcher.replaceAll("");
        if (replaceAll == null || replaceAll.length() == 0) {
            return "#";
        }
        if (!z) {
            return replaceAll;
        }
        String section = getSectionLetter(replaceAll);
        if (section == null) {
            String label = ((StringTransliterator) sectionResolver$delegate.getValue()).transliterate(replaceAll);
            section = getSectionLetter(label);
            if (section == null) {
                section = "#";
            }
        }
        if (section.length() == 0) {
            return Intrinsics.stringPlus("#", replaceAll);
        }
        // The section is prefixed only when it differs from the key's first code point: "2GO" gets
        // section "#" and becomes "#2GO", while "ECLAIR" stays as it is.
        if (section.codePointAt(0) != replaceAll.codePointAt(0)) {
            return Intrinsics.stringPlus(section, replaceAll);
        }
        return replaceAll;
    }

    // ---- Appended (ShortcutPreviewBinder): a shortcut's label as the launcher shows it ----
    public static final LabelFormatter Default = new LabelFormatter();

    /** The label the launcher shows for the shortcut: its short label, else its long one. */
    public final CharSequence format(ShortcutWrapper shortcut) {
        return shortcut.getLabel();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
