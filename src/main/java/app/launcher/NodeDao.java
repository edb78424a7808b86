package app.launcher;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored rows of the item tree's nodes: each row of the FeedEntity table puts one item
 * (its id and type) at an index of the node with the given id and type.
 */
public final class NodeDao {
    private final RoomDatabase database;

    public NodeDao(RoomDatabase database) {
        this.database = database;
    }

    /** 1 when some node holds the item with the given id and type, else 0. */
    public int findItem(int itemId, int itemType) {
        Cursor cursor = database.query("SELECT EXISTS(SELECT 1 FROM FeedEntity WHERE item_id = ? AND item_type = ?)",
                new Object[]{itemId, itemType});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The keys of the items stored under the node with the given id and type, in index order. */
    public List<ItemKey> queryRange(int id, int type) {
        List<ItemKey> keys = new ArrayList<>();
        Cursor cursor = database.query(
                "SELECT item_id, item_type FROM FeedEntity WHERE id = ? AND type = ? ORDER BY item_index",
                new Object[]{id, type});
        try {
            while (cursor.moveToNext()) {
                keys.add(new ItemKey(cursor.getInt(0), cursor.getInt(1)));
            }
        } finally {
            cursor.close();
        }
        return keys;
    }
}
