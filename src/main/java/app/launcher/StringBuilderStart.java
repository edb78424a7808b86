package app.launcher;

/**
 * Starts the text of a value's toString with its opening part.
 */
public final class StringBuilderStart {
    private StringBuilderStart() {
    }

    public static StringBuilder begin(String start) {
        return new StringBuilder(start);
    }
}
