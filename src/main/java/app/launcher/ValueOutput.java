package app.launcher;

import java.io.IOException;

/**
 * Where a ValueWriter puts the value it writes.
 */
public interface ValueOutput {
    ValueOutput writeBoolean(boolean value) throws IOException;
}
