package app.launcher;

/**
 * Helpers for people's and apps' names.
 */
public final class NameUtils {
    private NameUtils() {
    }

    /**
     * The first character of the name that is not white space, or null when there is none.
     * Surrogate pairs are not combined, so a name starting with an emoji gives a non-letter.
     */
    public static Character firstLetter(CharSequence name) {
        if (name == null) {
            return null;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isWhitespace(c)) {
                return c;
            }
        }
        return null;
    }
}
