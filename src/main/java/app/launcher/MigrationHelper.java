package app.launcher;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Runs the statements of a schema migration step. */
public final class MigrationHelper {
    private MigrationHelper() {
    }

    /** Executes each statement on the database, in the order given. */
    public static void execAll(SupportSQLiteDatabase db, String... statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }
}
