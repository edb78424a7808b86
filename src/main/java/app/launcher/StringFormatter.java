package app.launcher;

public final class StringFormatter {
  public static String appendAndGet(StringBuilder buffer, int len, char ch) {
    return buffer.append(len).append(ch).toString();
  }

  /** Appends the flags and the closing character, and returns the finished string. */
  public static String appendFlags(StringBuilder buffer, int flags, char ch) {
    return appendAndGet(buffer, flags, ch);
  }
}
