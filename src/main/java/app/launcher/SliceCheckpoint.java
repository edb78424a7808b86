/*
 * Holds a mutable record of a position within a file (extraction status, path, byte offset, bytes
 * left and previous chunk number) as five public fields, with value equality over all of them, a
 * matching hash and a readable string form.
 */
package app.launcher;

public final class SliceCheckpoint {
    public int fileExtractionStatus;
    public String filePath;
    public long fileOffset;
    public long remainingBytes;
    public int previousChunk;

    public SliceCheckpoint(int status, String path, long offset, long remaining, int prevChunk) {
        this.fileExtractionStatus = status;
        this.filePath = path;
        this.fileOffset = offset;
        this.remainingBytes = remaining;
        this.previousChunk = prevChunk;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false without touching
        // any field.
        if (!(obj instanceof SliceCheckpoint)) return false;
        SliceCheckpoint other = (SliceCheckpoint) obj;
        return this.fileExtractionStatus == other.fileExtractionStatus &&
               (this.filePath == null ? other.filePath == null : this.filePath.equals(other.filePath)) &&
               this.fileOffset == other.fileOffset &&
               this.remainingBytes == other.remainingBytes &&
               this.previousChunk == other.previousChunk;
    }

    /**
     * Leaves every number at zero and the path null, for callers that fill the public fields
     * afterwards.
     */
    public SliceCheckpoint() {
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by XOR and then multiplied by 1000003; the longs first fold their
        // high 32 bits onto the low 32 so both halves affect the result. It reads the same five
        // fields as equals, so equal objects give equal hashes.
        int h = ((this.fileExtractionStatus ^ 1000003) * 1000003) ^ (this.filePath == null ? 0 : this.filePath.hashCode());
        h = (h * 1000003 ^ (int)(this.fileOffset ^ (this.fileOffset >>> 32))) * 1000003;
        return ((h ^ (int)(this.remainingBytes ^ (this.remainingBytes >>> 32))) * 1000003) ^ this.previousChunk;
    }

    @Override
    public String toString() {
        int status = this.fileExtractionStatus;
        String path = this.filePath;
        long offset = this.fileOffset;
        long remaining = this.remainingBytes;
        int prev = this.previousChunk;
        // String.valueOf turns a null path into "null", so the size estimate still works; the
        // added constant covers the labels and numbers, and the builder grows if it is too small.
        int length = String.valueOf(path).length();
        StringBuilder builder = new StringBuilder(length + 157);
        builder.append("SliceCheckpoint{fileExtractionStatus=").append(status);
        builder.append(", filePath=").append(path);
        builder.append(", fileOffset=").append(offset);
        builder.append(", remainingBytes=").append(remaining);
        builder.append(", previousChunk=").append(prev);
        builder.append("}");
        return builder.toString();
    }
}
