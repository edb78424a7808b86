/*
 * Wraps a slice of a byte array as an OkHttp request body: the constructor stores the array, media
 * type, length and start index, writeTo copies exactly that slice to the sink, and contentLength
 * reports the same length.
 */
package app.launcher;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import java.io.IOException;

public final class ByteArrayRequestBody extends RequestBody {
    public final byte[] bytes;
    public final int byteCount;
    public final MediaType contentType;
    public final int offset;

    /**
     * The third argument is the byte count and the fourth the offset, so callers pass (length,
     * start), not (start, length).
     */
    public ByteArrayRequestBody(byte[] bytes, MediaType clockSource, int i, int i2) {
        this.bytes = bytes;
        this.contentType = clockSource;
        this.byteCount = i;
        this.offset = i2;
    }

    @Override
    public MediaType contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(this.bytes, this.offset, this.byteCount);
    }

    @Override
    public long contentLength() {
        return this.byteCount;
    }
}
