package app.launcher;

/**
 * Ends the text of a value's toString: the last value, then the closing part.
 */
public final class StringBuilderEnd {
    private StringBuilderEnd() {
    }

    public static String finish(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }
}
