/*
 * Writes four strings to the given sink one after another, in argument order.
 */
package app.launcher;

public final class FieldWriter {
    public static void writeAll(StringSink parent, String first, String second, String third, String fourth) {
        parent.write(first);
        parent.write(second);
        parent.write(third);
        parent.write(fourth);
    }
}
