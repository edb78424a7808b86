/*
 * Reads a ZIP archive's local entries in order from a plain stream. readNextEntry first drains
 * what is left of the previous entry. It then loads the fixed 30-byte local header and the
 * variable tail after it into buffer, feeding each part to headerReader, which builds the
 * ZipEntryData. The read methods then return at most that entry's dataSize bytes, tracked in
 * bytesRemaining, so callers see each entry as its own stream. Once eof or centralDirFound is set
 * it stays set, and each later call returns a placeholder entry.
 */
package app.launcher;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ZipEntryStream extends FilterInputStream {
    public final ZipLocalHeaderReader headerReader;
    public byte[] buffer;
    public boolean eof;
    public boolean centralDirFound;
    public long bytesRemaining;

    public final ZipEntryData readNextEntry() throws IOException {
        // Skipping the unread rest of the last entry keeps the stream aligned on the next header.
        if (this.bytesRemaining > 0) {
            while (read(this.buffer, 0, this.buffer.length) != -1) {
            }
        }
        if (this.eof || this.centralDirFound) {
            return new ZipEntryData(null, -1L, -1, false, false, null);
        }
        if (!this.fillBuffer(30)) {
            this.eof = true;
            return this.headerReader.toEntry();
        }
        ZipEntryData header = this.headerReader.toEntry();
        if (header.endOfEntries) {
            this.centralDirFound = true;
            return header;
        }
        // The all-ones 32-bit size is refused, as the message says.
        if (header.dataSize == 4294967295L) {
            throw new java.util.zip.ZipException("Files bigger than 4GiB are not supported.");
        }
        int extra = this.headerReader.headerLength - 30;
        long extraLong = extra;
        int bufLength = this.buffer.length;
        // Doubles the buffer until the tail fits: with 4096 bytes and a 10000-byte tail it grows
        // 4096 → 8192 → 16384.
        if (extraLong > bufLength) {
            do {
                bufLength += bufLength;
            } while (bufLength < extraLong);
            this.buffer = Arrays.copyOf(this.buffer, bufLength);
        }
        if (!this.fillBuffer(extra)) {
            this.eof = true;
            return this.headerReader.toEntry();
        }
        ZipEntryData entry = this.headerReader.toEntry();
        // Later reads stop after exactly this many bytes.
        this.bytesRemaining = entry.dataSize;
        return entry;
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        long remaining = this.bytesRemaining;
        if (remaining <= 0 || this.eof) {
            return -1;
        }
        // len is capped at bytesRemaining, so a read never crosses into the next header. A -1 from
        // the source counts as 0, sets eof and returns 0.
        int count = Math.max(0, super.read(buf, off, (int) Math.min(remaining, (long) len)));
        this.bytesRemaining -= count;
        if (count == 0) {
            this.eof = true;
            return 0;
        }
        return count;
    }

    public ZipEntryStream(InputStream inputStream) {
        super(inputStream);
        this.headerReader = new ZipLocalHeaderReader();
        this.buffer = new byte[4096];
        this.eof = false;
        this.centralDirFound = false;
    }

    /**
     * Fills buffer[0..length) with at most two reads. On a short total it passes only the first
     * read's bytes to headerReader and returns false.
     */
    public final boolean fillBuffer(int length) throws IOException {
        int readCount = this.readSome(this.buffer, 0, length);
        if (readCount != length) {
            int rest = length - readCount;
            if (this.readSome(this.buffer, readCount, rest) != rest) {
                this.headerReader.consume(this.buffer, 0, readCount);
                return false;
            }
        }
        this.headerReader.consume(this.buffer, 0, length);
        return true;
    }

    public final int readSome(byte[] buf, int off, int len) throws IOException {
        return Math.max(0, super.read(buf, off, len));
    }

    @Override
    public final int read(byte[] input) throws IOException {
        return this.read(input, 0, input.length);
    }
}
