package app.launcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ByteSource} that contains a slice of another {@link ByteSource}.
 */
public final class SlicedByteSource extends ByteSource {

    /**
     * Slice bounds are absolute positions in this source, both clamped to [0, source.size()].
     */
    public final ByteSource source;

    public final long start;
    public final long end;

    public SlicedByteSource(ByteSource source, long offset, long length) {
        this.source = source;
        this.start = clampPosition(offset);
        // A length running past the source end is cut, e.g. source size 100, offset 90, length 50
        // gives end 100.
        this.end = clampPosition(start + length);
    }

    @Override
    public long size() {
        return end - start;
    }

    @Override
    public InputStream openStream(long offset, long length) throws IOException {
        // The stream begins at the requested offset from the start of the slice.
        final long adjustedStart = clampPosition(start + offset);
        // The requested length is clamped against the whole source, not against end, so a read can
        // run past the slice.
        final long adjustedEnd = clampPosition(adjustedStart + length);
        return source.openStream(adjustedStart, adjustedEnd - adjustedStart);
    }

    @Override
    public void close() {
    }

    public final long clampPosition(long position) {
        if (position < 0) {
            return 0;
        } else if (position > source.size()) {
            return source.size();
        } else {
            return position;
        }
    }
}
