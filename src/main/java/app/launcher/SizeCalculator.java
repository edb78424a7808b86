/*
 * Runs one shared Room SQL statement per item and sums the row counts it reports. Subclasses bind
 * each item's values in measure, and the statement is acquired from and released back to the
 * shared pool around each call.
 */
package app.launcher;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

import java.util.Iterator;

public abstract class SizeCalculator<T> extends SharedSQLiteStatement {
    public SizeCalculator(RoomDatabase database) {
        super(database);
    }

    public abstract void measure(SupportSQLiteStatement statement, T t);

    public final int sizeOfAll(Iterable<? extends T> items) {
        SupportSQLiteStatement stmt = acquire();
        try {
            Iterator<? extends T> it = items.iterator();
            int i = 0;
            while (it.hasNext()) {
                measure(stmt, it.next());
                // executeUpdateDelete returns the number of rows affected; for example, three
                // items changing 1, 0 and 2 rows give 3.
                i += stmt.executeUpdateDelete();
            }
            return i;
        } finally {
            // The release is in finally, so the statement goes back to the pool even when measure
            // or execution throws.
            release(stmt);
        }
    }

    public final int sizeOf(T item) {
        SupportSQLiteStatement statement = acquire();
        try {
            measure(statement, item);
            int size = statement.executeUpdateDelete();
            release(statement);
            return size;
        } catch (Throwable e) {
            release(statement);
            throw e;
        }
    }
}
