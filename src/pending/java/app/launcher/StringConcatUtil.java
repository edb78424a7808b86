package app.launcher;

public final class StringConcatUtil
{
    public static String concat(String text, ConcatPart first, String text2, ConcatPart second) {
        return text + first + text2 + second;
    }
}
