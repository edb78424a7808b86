package app.launcher;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import dralalio.launcher.savesystem.Database;

/**
 * Answers whether a shortcut is stored for a user: the number of shortcut rows with the id and the
 * user's serial number, 1 when it is stored and 0 when not.
 */
public final class PinItemRequestHandler {
    private final Database database;

    public PinItemRequestHandler(Database database) {
        this.database = database;
    }

    public int check(int id, long user) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Shortcut WHERE id = ? AND user = ?", 2);
        query.bindLong(1, id);
        query.bindLong(2, user);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
