/*
 * Joins two strings in order; a null argument becomes the text "null".
 */
package app.launcher;

public final class StringConcatKt {
    public static String concatenate(String property1, String property2) {
        return property1 + property2;
    }
}
