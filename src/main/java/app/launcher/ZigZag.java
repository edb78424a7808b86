/*
 * Decodes zigzag-encoded integers back to signed values; for example 0→0, 1→-1, 2→1 and 3→-2.
 */
package app.launcher;

public final class ZigZag {

    public static long decodeLong(long n) {
        return n >>> 1 ^ -(n & 1);
    }

    public static int decodeInt(int n) {
        return n >>> 1 ^ -(n & 1);
    }
}
