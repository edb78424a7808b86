package app.launcher;

import androidx.room.SharedSQLiteStatement;

import java.util.Iterator;

public abstract class SizeCalculator<T> extends SharedSQLiteStatement {
    public SizeCalculator(PurchaseDatabase database) {
        super(database);
    }

    public abstract void measure(SqlStatement statement, T t);

    public final int sizeOfAll(Iterable<? extends T> items) {
        SqlStatement stmt = acquire();
        try {
            Iterator<? extends T> it = items.iterator();
            int i = 0;
            while (it.hasNext()) {
                measure(stmt, it.next());
                // Sizes are summed across items; the statement is released once after the loop,
                // even on failure.
                i += stmt.getSize();
            }
            return i;
        } finally {
            release(stmt);
        }
    }

    public final int sizeOf(T item) {
        SqlStatement statement = acquire();
        try {
            measure(statement, item);
            int size = statement.getSize();
            // On success the shared statement is unlocked directly rather than released; release
            // happens only on failure.
            if (statement == stmt) {
                lock.set(false);
            }
            return size;
        } catch (Throwable e) {
            release(statement);
            throw e;
        }
    }
}
