package app.launcher;

/**
 * The key of a cached feed node: its level and kind. Keys with the same level and kind are equal,
 * so a new key finds the node cached under an earlier one.
 */
public final class CacheKey {
    public final int level;
    public final int kind;

    public CacheKey(int level, int kind) {
        this.level = level;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheKey)) {
            return false;
        }
        CacheKey key = (CacheKey) other;
        return level == key.level && kind == key.kind;
    }

    @Override
    public int hashCode() {
        return 31 * level + kind;
    }

    @Override
    public String toString() {
        return "CacheKey(level=" + level + ", kind=" + kind + ")";
    }
}
