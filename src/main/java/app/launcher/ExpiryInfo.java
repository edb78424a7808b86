package app.launcher;

/**
 * When a list item stops being current: expiresAt is a wall-clock time in milliseconds, after
 * which the item is flagged as expired.
 */
public final class ExpiryInfo {
    public final long expiresAt;

    public ExpiryInfo(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public final boolean isExpired(long now) {
        return now > expiresAt;
    }
}
