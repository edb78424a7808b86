/*
 * Joins four values in order; a null value is written as "null".
 */
package app.launcher;

public final class StringConcatUtil
{
    public static String concat(String text, Object first, String text2, Object second) {
        return text + first + text2 + second;
    }
}
