/*
 * Calling hashCode always throws NullPointerException, so hash-based collections cannot hold it.
 */
package app.launcher;

public final class UnhashableKey {
    @Override
    public int hashCode() {
        throw null;
    }
}
