package app.launcher;

public final class StringFormatter {
  public static String appendAndGet(StringBuilder buffer, int len, char ch) {
    return buffer.append(len).append(ch).toString();
  }

  /** Appends the flags and the closing character, and returns the finished string. */
  public static String appendFlags(StringBuilder buffer, int flags, char ch) {
    return appendAndGet(buffer, flags, ch);
  }

  /** Appends the number and the closing character, then gives the whole text; as appendAndGet. */
  public static String format(StringBuilder buffer, int number, char ch) {
    return appendAndGet(buffer, number, ch);
  }
}
