package app.launcher;

/**
 * One local zip entry header: its name, data size and compression method; partial when the header
 * was cut short, endOfEntries when the local headers have ended; headerBytes holds the raw header.
 */
public final class ZipEntryData {
    public final String name;
    public final long dataSize;
    public final int compressionMethod;
    public final boolean partial;
    public final boolean endOfEntries;
    public final byte[] headerBytes;

    public ZipEntryData(String name, long dataSize, int compressionMethod, boolean partial, boolean endOfEntries, byte[] headerBytes) {
        this.name = name;
        this.dataSize = dataSize;
        this.compressionMethod = compressionMethod;
        this.partial = partial;
        this.endOfEntries = endOfEntries;
        this.headerBytes = headerBytes;
    }
}
