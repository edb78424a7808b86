package app.launcher;

/** The records and migrations that carry stored values over into the item tables. */
public final class MigrationHolder {
    private MigrationHolder() {
    }

    /** A value to store for one item: its usage count, keyed by the item's key. */
    public static final class Record {
        public final DataItem component;
        public final int value;

        public Record(DataItem component, int value) {
            this.component = component;
            this.value = value;
        }
    }

    /** A schema step from one database version to the next. */
    public abstract static class Migration extends androidx.room.migration.Migration {
        public Migration(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }
    }
}
