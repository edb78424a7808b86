package app.launcher;

/**
 * Where a body writes its bytes.
 */
public interface ClockCallback {
    void write(byte[] source, int offset, int byteCount);
}
