/*
 * A single shared migration step for a SupportSQLiteDatabase. In order, it creates the
 * Notification and Activity tables, marks some Shortcut rows with an extra flag bit, and adds
 * columns to Shortcut, Oc and Feed. The CREATE statements check for existing tables, but the ALTER
 * statements do not, so the step expects a schema that lacks those columns.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.TimeZone;

public final class NotificationDbMigration extends Lambda implements Function1 {
    public static final NotificationDbMigration INSTANCE = new NotificationDbMigration();

    @Override
    public Object invoke(Object obj) {
        SupportSQLiteDatabase database = (SupportSQLiteDatabase) obj;
        // The composite primary key allows the same notification key to be stored again under a
        // different post time.
        database.execSQL("\n                        CREATE TABLE IF NOT EXISTS Notification (\n                            'key' TEXT NOT NULL,\n                            'package' TEXT NOT NULL,\n                            'user' INTEGER NOT NULL,\n                            'post_time' INTEGER NOT NULL,\n                            'reference_time' INTEGER NOT NULL,\n                            'removed_time' INTEGER NOT NULL,\n                            'time_zone_offset' INTEGER NOT NULL,\n                            'channel_id' TEXT,\n                            'parent_channel_id' TEXT,\n                            'channel_name' TEXT,\n                            'importance' INTEGER NOT NULL,\n                            'sentiment' INTEGER,\n                            'removed_reason' INTEGER NOT NULL,\n                            'category' TEXT,\n                            'shortcut_id' TEXT,\n                            'flags' INTEGER NOT NULL,\n                            PRIMARY KEY ('key', 'post_time')\n                        )\n                        ");
        // SQLite treats a non-zero result as true, so rows with bit 2 set gain bit 512. For
        // example, flags 2 becomes 514, and rows without bit 2 are untouched.
        database.execSQL("UPDATE Shortcut SET flags = flags | 512 WHERE  flags & 2");
        database.execSQL("ALTER TABLE Shortcut ADD COLUMN icon_not_badged BLOB");

        // getOffset returns milliseconds, so at UTC+2 the default is 7200000. Every existing Oc
        // row gets this one value, measured when the migration runs.
        String concatenated = Intrinsics.stringPlus("ALTER TABLE Oc ADD COLUMN time_zone_offset INTEGER NOT NULL DEFAULT ",
            TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        database.execSQL(concatenated);

        // Existing Oc rows get a duration of 0.
        database.execSQL("ALTER TABLE Oc ADD COLUMN duration INTEGER NOT NULL DEFAULT 0");
        // Rows are keyed by start time and type together, so one start time can hold entries of
        // several types.
        database.execSQL("\n                        CREATE TABLE IF NOT EXISTS Activity (\n                            'type' INTEGER NOT NULL,\n                            'start_time' INTEGER NOT NULL,\n                            'duration' INTEGER NOT NULL,\n                            'time_zone_offset' INTEGER NOT NULL,\n                            'flags' INTEGER NOT NULL,\n                             PRIMARY KEY ('start_time', 'type')\n                        )\n                        ");
        // Existing Feed rows start with no flags set.
        database.execSQL("ALTER TABLE Feed ADD COLUMN flags INTEGER NOT NULL DEFAULT 0");
        return Unit.INSTANCE;
    }

    public NotificationDbMigration() {
        // Arity 1 matches the single database argument that invoke takes.
        super(1);
    }
}
