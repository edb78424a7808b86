package app.launcher;

/** Defaults for list rows that show an action rather than a stored item. */
public final class EntryDefaults {
    private EntryDefaults() {
    }

    /** A fresh row id: such a row stands for no stored item, so it takes an id of its own. */
    public static long create() {
        return IdGenerator.nextId();
    }
}
