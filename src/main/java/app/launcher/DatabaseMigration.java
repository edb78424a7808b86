/*
 * Database migration step that takes a SupportSQLiteDatabase and drops the Notification and
 * Activity tables. It then rebuilds Oc, Shortcut and FeedEntity the same way: create a temp table
 * with the new schema, copy the rows over, drop the old table and rename the temp table into
 * place. Statements are passed in groups of four to MigrationHelper.execAll, and the last two go
 * through execSQL directly; each copy comes before the drop of its source table.
 */
package app.launcher;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DatabaseMigration extends AbstractLambda implements Function1 {
    public static final DatabaseMigration INSTANCE = new DatabaseMigration();

    @Override
    public Object invoke(Object obj) {
        SupportSQLiteDatabase db = (SupportSQLiteDatabase) obj;
        // Without IF EXISTS this statement fails when the Notification table is missing, unlike
        // the Activity drop next to it.
        String m = "DROP TABLE Notification";
        String m1 = "DROP TABLE IF EXISTS Activity";
        // date alone is the primary key, so two Oc rows with the same date make the copy below
        // fail on the constraint.
        String str = "CREATE TABLE IF NOT EXISTS OcTemp ( 'date' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY('date'))";
        String m2 = "INSERT INTO OcTemp (date, item_id, item_type, flags) SELECT date, item_id, item_type, flags FROM OC";
        MigrationHelper.execAll(db, m, m1, str, m2);

        // Oc is dropped only after the previous group copied its rows into OcTemp; the rename then
        // gives the rebuilt table the old name.
        String str2 = "DROP TABLE Oc";
        String m3 = "ALTER TABLE OcTemp RENAME TO Oc";
        String str3 = "CREATE TABLE IF NOT EXISTS ShortcutTemp (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `original_label` TEXT, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `icon` BLOB, `icon_color` INTEGER NOT NULL, `original_icon` BLOB, `original_icon_color` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL)";
        String m4 = "INSERT INTO ShortcutTemp (id, package_name, class_name, user, shortcut_id, launch_intents, categories, label, original_label, normalized_label, flags, icon, icon_color, original_icon, original_icon_color, time_stamp, type, fallback_app_id, app_id, usage, icon_res, long_label, rank) SELECT id, package_name, class_name, user, shortcut_id, launch_intents, categories, label, original_label, normalized_label, flags, icon, icon_color, original_icon, original_icon_color, time_stamp, type, fallback_app_id, app_id, usage, icon_res, long_label, rank FROM Shortcut";
        MigrationHelper.execAll(db, str2, m3, str3, m4);

        String str4 = "DROP TABLE Shortcut";
        String m5 = "ALTER TABLE ShortcutTemp RENAME TO Shortcut";
        // The key is the id, type and item_index triple, so source rows that share all three would
        // break the copy.
        String str5 = "CREATE TABLE IF NOT EXISTS FeedEntityTemp ( 'id' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL,'item_index' INTEGER NOT NULL, PRIMARY KEY('id','type','item_index'))";
        String m6 = "INSERT INTO FeedEntityTemp (id, type, item_id, item_type, item_index) SELECT id, type, item_id, item_type, item_index FROM FeedEntity";
        MigrationHelper.execAll(db, str4, m5, str5, m6);

        // Once the old Feed table is gone, the rebuilt FeedEntity data takes the name Feed.
        db.execSQL("DROP TABLE Feed");
        db.execSQL("ALTER TABLE FeedEntityTemp RENAME TO Feed");
        return Unit.INSTANCE;
    }
    public DatabaseMigration() {
        super(1);
    }
}
