/*
 * Appends three strings to the caller's builder and returns its whole contents, including any text
 * it already held.
 */
package app.launcher;

public final class ConcatHelper {

    public static String concatThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

}
