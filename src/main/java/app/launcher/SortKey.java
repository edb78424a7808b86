package app.launcher;

/**
 * A key that rows are ordered by. Each kind of key compares only with keys of its own kind.
 */
public abstract class SortKey implements Comparable<SortKey> {
}
