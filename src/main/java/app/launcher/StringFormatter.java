package app.launcher;

public final class StringFormatter {
  public static String appendAndGet(StringBuilder buffer, int len, char ch) {
    return buffer.append(len).append(ch).toString();
  }
}
