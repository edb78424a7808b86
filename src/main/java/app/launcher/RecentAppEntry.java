/*
 * Value holder with final fields that pairs a PersonInfo shortcut with its rank, last-used time
 * and flags.
 */
package app.launcher;

public final class RecentAppEntry {
    public final PersonInfo shortcut;
    public final int rank;
    public final long lastUsed;
    public final int flags;

    public RecentAppEntry(PersonInfo shortcut, int rank, long lastUsed, int flags) {
        this.shortcut = shortcut;
        this.rank = rank;
        this.lastUsed = lastUsed;
        this.flags = flags;
    }
}
