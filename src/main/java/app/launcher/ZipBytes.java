package app.launcher;

/** Little-endian reads of the unsigned fields of a zip header. */
public final class ZipBytes {
    private ZipBytes() {
    }

    public static int readUnsignedShort(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8);
    }

    public static long readUnsignedInt(byte[] buffer, int offset) {
        return ((long) readUnsignedShort(buffer, offset)) | (((long) readUnsignedShort(buffer, offset + 2)) << 16);
    }
}
