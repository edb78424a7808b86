package app.launcher;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a value's encoded form to a writer, leaving the writer open.
 */
public interface WriterContract {

    void write(Object value, Writer writer) throws IOException;
}
