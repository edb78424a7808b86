package app.launcher;

import java.io.IOException;

/** A value in an animation file could not be read. */
public class ValueParseException extends IOException {
    public ValueParseException(String message) {
        super(message);
    }
}
