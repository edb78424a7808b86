package app.launcher;

/**
 * Section letters without ICU transliteration: the upper-case initial of the label when it is an
 * ASCII letter, else "#".
 */
public final class FallbackSectionResolver implements StringTransliterator {
    @Override
    public String transliterate(String input) {
        if (input == null || input.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(input.charAt(0));
        return (first >= 'A' && first <= 'Z') ? String.valueOf(first) : "#";
    }
}
