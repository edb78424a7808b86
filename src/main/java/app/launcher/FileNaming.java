package app.launcher;

import java.nio.charset.Charset;

/**
 * How report files are named: a fixed-length prefix of a kind and a zero-padded counter, so files
 * sort by that prefix, and the charset their contents are written in.
 */
public final class FileNaming {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    /** "event" followed by a ten-digit counter. */
    public static final int PREFIX_LENGTH = "event".length() + 10;

    private FileNaming() {
    }
}
