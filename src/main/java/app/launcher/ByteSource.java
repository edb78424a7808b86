package app.launcher;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A readable run of bytes of known size, such as the old file that a patch is applied to; any
 * range of it can be opened as a stream.
 */
public abstract class ByteSource implements Closeable {

    public abstract long size();

    /**
     * Opens a stream over length bytes starting at offset.
     */
    public abstract InputStream openStream(long offset, long length) throws IOException;

    /**
     * The number of bytes in this source.
     */
    public final long length() {
        return size();
    }
}
