package app.launcher;

import java.io.IOException;

/**
 * Reads the fields of a protocol buffer message one after another: each field's tag, then its
 * value by wire type.
 */
public interface Reader {
    /** The number of the field the reader is at, or END when the message is read. */
    int getFieldNumber() throws IOException;

    /** The tag of the field the reader is at: its number shifted left by 3 and its wire type. */
    int getTag();

    long readVarint() throws IOException;

    long readFixed64() throws IOException;

    int readFixed32() throws IOException;

    byte[] readBytes() throws IOException;

    /** Skips the field; false when it was an end-group tag. */
    boolean skipField() throws IOException;

    int END = Integer.MAX_VALUE;
}
