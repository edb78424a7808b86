package app.launcher;

/**
 * Holds one helper that returns a new StringBuilder already holding the given string.
 */
public final class TextBuilders {

    public static StringBuilder newStringBuilder(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(string);
        return stringBuilder;
    }
}
