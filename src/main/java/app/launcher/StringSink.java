package app.launcher;

/**
 * Takes strings one after another, in the order they are written.
 */
public interface StringSink {
    void write(String value);
}
