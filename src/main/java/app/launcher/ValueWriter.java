package app.launcher;

import java.io.IOException;

/**
 * Writes one value to an output (a ValueOutput).
 */
public interface ValueWriter {
    void write(Object value, Object output) throws IOException;
}
