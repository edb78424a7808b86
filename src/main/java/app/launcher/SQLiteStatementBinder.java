/*
 * Implements binding of statement arguments against either a list or an SQLiteProgram, chosen by
 * mode. The only constructor sets mode 1 and takes an SQLiteProgram, so instances built here
 * delegate each bind and close to the program.
 */
package app.launcher;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

public class SQLiteStatementBinder implements ProgramBinder {
    // 0 binds values into a List target, any other value binds into an SQLiteProgram target
    public final int mode;
    /**
     * Cast to List or SQLiteProgram according to mode.
     */
    public Object target;

    public SQLiteStatementBinder(SQLiteProgram target) {
        this.mode = 1;
        this.target = target;
    }

    public void setListValue(int index, Object value) {
        // SQLite argument indexes start at 1, so the index is shifted to a 0-based list position.
        index--;
        // Index 3 on an empty list becomes position 2: the loop adds nulls at 0, 1 and 2, then
        // position 2 is set.
        if (index >= ((List) target).size()) {
            for (int i = ((List) target).size(); i <= index; i++) {
                ((List) target).add(null); // list must grow to accommodate new value
            }
        }
        ((List) target).set(index, value);
    }

    @Override
    public void bindNull(int index) {
        // Every bind method uses the same switch, so the list and program paths stay in step.
        switch (mode) {
            case 0:
                setListValue(index, null);
                return;
            default:
                ((SQLiteProgram) target).bindNull(index);
                return;
        }
    }

    @Override
    public void bindLong(int index, long value) {
        switch (mode) {
            case 0:
                // The long is boxed to Long when stored in the list.
                setListValue(index, value);
                return;
            default:
                ((SQLiteProgram) target).bindLong(index, value);
                return;
        }
    }

    public void bindDouble(int index, double value) {
        switch (mode) {
            case 0:
                setListValue(index, value);
                return;
            default:
                ((SQLiteProgram) target).bindDouble(index, value);
                return;
        }
    }

    @Override
    public void bindString(int index, String value) {
        switch (mode) {
            case 0:
                setListValue(index, value);
                return;
            default:
                ((SQLiteProgram) target).bindString(index, value);
                return;
        }
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        switch (mode) {
            case 0:
                setListValue(index, value);
                return;
            default:
                ((SQLiteProgram) target).bindBlob(index, value);
                return;
        }
    }

    @Override
    public void close() {
        // Closing releases only a program target; in list mode there is nothing to release.
        switch (mode) {
            case 0:
                return;
            default:
                ((SQLiteProgram) target).close();
                return;
        }
    }
}
