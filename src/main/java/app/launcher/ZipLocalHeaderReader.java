/*
 * Reassembles a ZIP local file header that may arrive split across input chunks, copying bytes
 * into its own buffer until first the fixed 30-byte part and then the name and extra field are
 * present. consume returns -1 when a chunk runs out before the current target length, keeping the
 * partial bytes so the next call continues from there; otherwise it returns how many bytes it took
 * from this chunk. A signature other than the local header one marks the end of entries. toEntry
 * snapshots the buffer, and resets the reader only once the header is complete.
 */
package app.launcher;

import java.util.Arrays;

// Incrementally reads a ZIP local file header from chunks of bytes.
public final class ZipLocalHeaderReader {
    private static final int LOCAL_FILE_HEADER_LENGTH = 30;
    private static final long LOCAL_FILE_HEADER_SIGNATURE = 0x04034b50L;

    public int bufferLength;
    public int headerLength;
    public boolean endOfEntries;
    public long signature;
    public long compressedSize;
    public int compressionMethod;

    public String name;
    public int nameLength;
    public byte[] buffer = new byte[4096];

    public ZipLocalHeaderReader() {
        reset();
    }

    public final int consume(byte[] bytes, int offset, int remaining) {
        // The first target is only the fixed-length part, enough to read the size fields.
        int total = fillBuffer(LOCAL_FILE_HEADER_LENGTH, bytes, offset, remaining);
        if (total == -1)
            return -1;

        // If the signature hasn't been read yet, check for a local file header
        if (signature == -1) {
            // reset sets the signature to -1, so the fixed fields are parsed once per header even
            // when consume is called several times.
            this.signature = ZipBytes.readUnsignedInt(buffer, 0);
            if (this.signature == LOCAL_FILE_HEADER_SIGNATURE) {
                // Read the fixed header fields
                this.endOfEntries = false;
                // These offsets follow the ZIP local header layout: method at 8, compressed size
                // at 18, name length at 26, extra field length at 28.
                this.compressedSize = ZipBytes.readUnsignedInt(buffer, 18);
                this.compressionMethod = ZipBytes.readUnsignedShort(buffer, 8);
                this.nameLength = ZipBytes.readUnsignedShort(buffer, 26);
                // For example, a 10-byte name with a 4-byte extra field gives 30 + 10 + 4 = 44
                // bytes.
                int entryHeaderLength = LOCAL_FILE_HEADER_LENGTH + nameLength + ZipBytes.readUnsignedShort(buffer, 28);
                this.headerLength = entryHeaderLength;
                // If the buffer is too small, allocate a new one that's big enough
                if (buffer.length < entryHeaderLength) {
                    int mult = 2;
                    // The size doubles until it fits: a 4096-byte buffer and a 10000-byte header
                    // give mult 4, so the buffer grows to 16384.
                    while (buffer.length * mult < entryHeaderLength)
                        mult *= 2;

                    this.buffer = Arrays.copyOf(buffer, buffer.length * mult);
                }
            } else {
                // headerLength stays at 30 here, so the second fill below copies nothing more.
                this.endOfEntries = true;
            }
        }

        // Read the rest of the header (name and extra field)
        int read = fillBuffer(headerLength, bytes, offset + total, remaining - total);
        if (read == -1)
            return -1;

        // The total counts bytes copied by both fills, so the caller advances its offset in the
        // chunk by this amount.
        total += read;

        // The name is decoded once per header using the platform default charset.
        if (!endOfEntries && name == null)
            this.name = new String(buffer, LOCAL_FILE_HEADER_LENGTH, nameLength);

        return total;
    }

    public final void reset() {
        this.bufferLength = 0;
        this.nameLength = -1;
        this.signature = -1;
        this.endOfEntries = false;
        this.headerLength = LOCAL_FILE_HEADER_LENGTH;
        this.compressedSize = -1;
        this.compressionMethod = -1;
        this.name = null;
    }

    public final int fillBuffer(int n, byte[] bytes, int offset, int remaining) {
        // Only the missing bytes are copied: with bufferLength 20, n 30 and remaining 5, five
        // bytes go in, bufferLength becomes 25 and -1 is returned.
        if (bufferLength < n) {
            int read = Math.min(remaining, n - bufferLength);
            System.arraycopy(bytes, offset, buffer, bufferLength, read);
            bufferLength += read;
            return bufferLength < n ? -1 : read;
        }

        // Returns 0 when the buffer already holds n bytes, as in the second fill for an
        // end-of-entries record.
        return 0;
    }

    public final ZipEntryData toEntry() {
        // An incomplete header is returned with the partial flag set, and the reader keeps its
        // state.
        if (bufferLength < headerLength) {
            byte[] copy = Arrays.copyOf(buffer, bufferLength);
            return new ZipEntryData(name, compressedSize, compressionMethod, true, endOfEntries, copy);
        }

        byte[] copy = Arrays.copyOf(buffer, headerLength);
        ZipEntryData entry = new ZipEntryData(name, compressedSize, compressionMethod, false, endOfEntries, copy);
        // Resetting after a complete header lets the next consume start a new one; the buffer
        // keeps its grown size.
        reset();
        return entry;
    }
}
