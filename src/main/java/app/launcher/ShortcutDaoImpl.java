/*
 * Stores and reads launcher shortcut rows in the SQLite table `Shortcut` through a RoomDatabase,
 * as the concrete EntryDao. Writes go through insert and update adapters or shared statements
 * built once in the constructor; each write checks the calling thread and wraps its work in a
 * transaction, so a thrown exception rolls it back. Reads acquire a RoomSQLiteQuery, bind
 * arguments, walk the cursor and turn each row into a ShortcutEntity or ShortcutGroup, then close
 * the cursor and release the query in a finally block. The only shared state is the database
 * handle and those cached adapters and statements, which every method reuses.
 */
package app.launcher;

import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements EntryDao against one RoomDatabase; instances hold no row data of their own, only
 * reusable statement objects, so one instance can serve all callers of that database.
 */
public final class ShortcutDaoImpl implements EntryDao {
  /**
   * Database every query, statement and transaction in this class runs on; the adapters and shared
   * statements built in the constructor are tied to this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter that writes with INSERT OR REPLACE, so a row whose key collides with an
   * existing one replaces it instead of failing; used by insertEntry and insertOrUpdate.
   */
  public final EntityInsertionAdapter<ShortcutEntity> __insertionAdapterOfComponentKey;

  /**
   * Insert adapter that writes with INSERT OR ABORT, so a key collision throws and the surrounding
   * transaction is rolled back; used only by insertEntries for batch inserts.
   */
  public final EntityInsertionAdapter<ShortcutEntity> __insertionAdapterOfComponentKey_1;

  /**
   * Update adapter that rewrites every column of the row whose id matches the entity's id; rows
   * with no match are left untouched and nothing is inserted.
   */
  public final EntityDeletionOrUpdateAdapter<ShortcutEntity> __updateAdapterOfComponentKey;

  /**
   * Reusable statement for setting the usage column of one row by id, borrowed and returned by
   * updateUsage.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateUsage;

  /**
   * Reusable statement that empties the whole table, borrowed and returned by deleteAll.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that deletes one row by id, borrowed and returned by deleteAt.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Builds all adapters and shared statements against the given database up front; the SQL text
   * comes from each createQuery, and the statements are compiled on use, so the constructor itself
   * runs no query.
   */
  public ShortcutDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must match the 24-column list in the SQL exactly; adding or moving a
    // column means changing the column list, the VALUES placeholders and every bind index
    // together.
    this.__insertionAdapterOfComponentKey = new EntityInsertionAdapter<ShortcutEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Shortcut` (`id`,`package_name`,`class_name`,`user`,`shortcut_id`,`launch_intents`,`categories`,`label`,`original_label`,`normalized_label`,`flags`,`original_icon`,`original_icon_color`,`time_stamp`,`type`,`fallback_app_id`,`app_id`,`usage`,`icon_res`,`long_label`,`rank`,`icon`,`icon_not_badged`,`icon_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ShortcutEntity value) {
        // Parameter 1 is the id that nullif turns into NULL when it is 0; the int is widened to
        // long for binding.
        statement.bindLong(1, value.id);
        // Nullable strings are bound with an explicit NULL branch because binding a null String
        // directly is not allowed; the same pattern repeats for every String and byte[] column
        // below.
        if (value.packageName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.packageName);
        }
        if (value.className == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.className);
        }
        // The user column is a long and has no null branch, so it is always written, including 0.
        statement.bindLong(4, value.user);
        if (value.shortcutId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.shortcutId);
        }
        if (value.launchIntents == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.launchIntents);
        }
        if (value.categories == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.categories);
        }
        if (value.label == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.label);
        }
        if (value.originalLabel == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.originalLabel);
        }
        if (value.normalizedLabel == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.normalizedLabel);
        }
        // Flags are stored as one integer bit set; the queries later filter on it with bit masks
        // such as flags & 2 and flags & 16.
        statement.bindLong(11, value.flags);
        if (value.originalIcon == null) {
          statement.bindNull(12);
        } else {
          // Icon bytes are stored as a BLOB exactly as held in the entity; a null array becomes a
          // NULL column rather than an empty blob.
          statement.bindBlob(12, value.originalIcon);
        }
        // Primitive columns from here on (colors, timestamp, type, app ids, usage) have no null
        // form and are written as their int or long value, 0 included.
        statement.bindLong(13, value.originalIconColor);
        statement.bindLong(14, value.timeStamp);
        statement.bindLong(15, value.type);
        statement.bindLong(16, value.fallbackAppId);
        statement.bindLong(17, value.appId);
        statement.bindLong(18, value.usage);
        if (value.iconRes == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.iconRes);
        }
        if (value.longLabel == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.longLabel);
        }
        statement.bindLong(21, value.rank);
        if (value.icon == null) {
          statement.bindNull(22);
        } else {
          // The icon, unbadged icon and icon color are bound like the rest even though reads set
          // them as fields after constructing the entity; insert and read must stay in sync on
          // these three columns.
          statement.bindBlob(22, value.icon);
        }
        if (value.iconNotBadged == null) {
          statement.bindNull(23);
        } else {
          statement.bindBlob(23, value.iconNotBadged);
        }
        // Parameter 24 is the last; the count of bind calls must equal the 24 placeholders in the
        // VALUES list.
        statement.bindLong(24, value.iconColor);
      }
    };
    // Same column list and bind order as the REPLACE adapter above; only the conflict clause
    // differs, so any column change has to be made in both.
    this.__insertionAdapterOfComponentKey_1 = new EntityInsertionAdapter<ShortcutEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a duplicate key raise a constraint error; because insertEntries runs
        // inside one transaction, one duplicate in a batch undoes all rows inserted before it.
        return "INSERT OR ABORT INTO `Shortcut` (`id`,`package_name`,`class_name`,`user`,`shortcut_id`,`launch_intents`,`categories`,`label`,`original_label`,`normalized_label`,`flags`,`original_icon`,`original_icon_color`,`time_stamp`,`type`,`fallback_app_id`,`app_id`,`usage`,`icon_res`,`long_label`,`rank`,`icon`,`icon_not_badged`,`icon_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ShortcutEntity value) {
        // An id of 0 still becomes NULL through nullif here, so new rows get a generated key; a
        // nonzero id that already exists triggers the abort.
        statement.bindLong(1, value.id);
        if (value.packageName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.packageName);
        }
        if (value.className == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.className);
        }
        statement.bindLong(4, value.user);
        if (value.shortcutId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.shortcutId);
        }
        if (value.launchIntents == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.launchIntents);
        }
        if (value.categories == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.categories);
        }
        if (value.label == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.label);
        }
        if (value.originalLabel == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.originalLabel);
        }
        if (value.normalizedLabel == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.normalizedLabel);
        }
        statement.bindLong(11, value.flags);
        if (value.originalIcon == null) {
          statement.bindNull(12);
        } else {
          statement.bindBlob(12, value.originalIcon);
        }
        statement.bindLong(13, value.originalIconColor);
        statement.bindLong(14, value.timeStamp);
        statement.bindLong(15, value.type);
        statement.bindLong(16, value.fallbackAppId);
        statement.bindLong(17, value.appId);
        statement.bindLong(18, value.usage);
        if (value.iconRes == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.iconRes);
        }
        if (value.longLabel == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.longLabel);
        }
        statement.bindLong(21, value.rank);
        if (value.icon == null) {
          statement.bindNull(22);
        } else {
          statement.bindBlob(22, value.icon);
        }
        if (value.iconNotBadged == null) {
          statement.bindNull(23);
        } else {
          statement.bindBlob(23, value.iconNotBadged);
        }
        statement.bindLong(24, value.iconColor);
      }
    };
    // Its binder writes 25 parameters: the 24 SET values, then the id again for the WHERE clause.
    this.__updateAdapterOfComponentKey = new EntityDeletionOrUpdateAdapter<ShortcutEntity>(__db) {
      @Override
      public String createQuery() {
        // The row is located by its current id and every column is overwritten, `id` included;
        // since the same id is written back, the key does not change.
        return "UPDATE OR ABORT `Shortcut` SET `id` = ?,`package_name` = ?,`class_name` = ?,`user` = ?,`shortcut_id` = ?,`launch_intents` = ?,`categories` = ?,`label` = ?,`original_label` = ?,`normalized_label` = ?,`flags` = ?,`original_icon` = ?,`original_icon_color` = ?,`time_stamp` = ?,`type` = ?,`fallback_app_id` = ?,`app_id` = ?,`usage` = ?,`icon_res` = ?,`long_label` = ?,`rank` = ?,`icon` = ?,`icon_not_badged` = ?,`icon_color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ShortcutEntity value) {
        // Parameter 1 sets the id column to the entity's own id; there is no nullif here, so an id
        // of 0 stays 0 and simply matches no row unless one has key 0.
        statement.bindLong(1, value.id);
        if (value.packageName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.packageName);
        }
        if (value.className == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.className);
        }
        statement.bindLong(4, value.user);
        if (value.shortcutId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.shortcutId);
        }
        if (value.launchIntents == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.launchIntents);
        }
        if (value.categories == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.categories);
        }
        if (value.label == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.label);
        }
        if (value.originalLabel == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.originalLabel);
        }
        if (value.normalizedLabel == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.normalizedLabel);
        }
        statement.bindLong(11, value.flags);
        if (value.originalIcon == null) {
          statement.bindNull(12);
        } else {
          statement.bindBlob(12, value.originalIcon);
        }
        statement.bindLong(13, value.originalIconColor);
        statement.bindLong(14, value.timeStamp);
        statement.bindLong(15, value.type);
        statement.bindLong(16, value.fallbackAppId);
        statement.bindLong(17, value.appId);
        statement.bindLong(18, value.usage);
        if (value.iconRes == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.iconRes);
        }
        if (value.longLabel == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.longLabel);
        }
        statement.bindLong(21, value.rank);
        if (value.icon == null) {
          statement.bindNull(22);
        } else {
          statement.bindBlob(22, value.icon);
        }
        if (value.iconNotBadged == null) {
          statement.bindNull(23);
        } else {
          statement.bindBlob(23, value.iconNotBadged);
        }
        statement.bindLong(24, value.iconColor);
        // Parameter 25 fills the WHERE id = ? clause; it must be the same id as parameter 1, or
        // the update would move the row to a new key.
        statement.bindLong(25, value.id);
      }
    };
    // Parameters are bound usage first, id second, matching the order of the two placeholders in
    // the SQL below.
    this.__preparedStmtOfUpdateUsage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Shortcut SET usage = (?) WHERE id = (?)";
        return _query;
      }
    };
    // Allocated but never stored.
    new AtomicBoolean(false);
    // Holds no parameters; one execution removes every row in the table regardless of type or
    // flags.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Shortcut";
        return _query;
      }
    };
    // Its single placeholder is the row id; deleting an id that is not present affects zero rows
    // and raises no error.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Shortcut WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Updates existing rows in one transaction; entities whose id matches no row are skipped
   * silently, so callers that need new rows stored must insert them instead.
   */
  @Override
  public void saveEntries(final List<ShortcutEntity> entries) {
    // Fails fast when called from inside a suspending coroutine transaction, where this blocking
    // call would not join that transaction.
    __db.assertNotSuspendingTransaction();
    // Throws when called on the main thread unless the database allows main-thread queries; every
    // write in this class makes this check before opening its transaction.
    __db.assertNotMainThread();
    // Opening one transaction around the whole list makes the updates all-or-nothing and avoids a
    // separate commit per row.
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity in list order; the affected-row count it returns is
      // dropped, so callers cannot tell how many ids matched.
      __updateAdapterOfComponentKey.handleMultiple(entries);
      // Marks the work to be committed; if handleMultiple throws, this line is skipped and
      // endTransaction rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed on both success and exception; without it the
      // database would stay locked in an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Inserts all entities with INSERT OR ABORT in one transaction; an empty list commits an empty
   * transaction, and any key conflict throws and discards the whole batch.
   */
  @Override
  public void insertEntries(final List<ShortcutEntity> entries) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Each entity is inserted in list order; a zero id gets a generated key, which this method
      // does not hand back to the caller.
      __insertionAdapterOfComponentKey_1.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose flags have the 2 bit set, in ascending id order, as fully populated
   * entities.
   */
  @Override
  public List<ShortcutEntity> listEntries() {
    // In SQLite a nonzero integer is true, so flags & 2 keeps rows where that bit is set: flags 3
    // gives 2 and is kept, flags 4 gives 0 and is dropped.
    final String _sql = "SELECT * FROM Shortcut WHERE flags & 2 ORDER BY id ASC";
    // Acquires a pooled query object sized for zero arguments; it must be released in the finally
    // block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal; the returned
    // cursor must be closed by this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so each row reads by index
      // and the mapping does not depend on the table's column order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "package_name");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndex(_cursor, "class_name");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndex(_cursor, "user");
      final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndex(_cursor, "shortcut_id");
      final int _cursorIndexOfLaunchIntents = CursorUtil.getColumnIndex(_cursor, "launch_intents");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndex(_cursor, "categories");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfOriginalLabel = CursorUtil.getColumnIndex(_cursor, "original_label");
      final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndex(_cursor, "normalized_label");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndex(_cursor, "flags");
      final int _cursorIndexOfOriginalIcon = CursorUtil.getColumnIndex(_cursor, "original_icon");
      final int _cursorIndexOfOriginalIconColor = CursorUtil.getColumnIndex(_cursor, "original_icon_color");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "time_stamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfFallbackAppId = CursorUtil.getColumnIndex(_cursor, "fallback_app_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(_cursor, "app_id");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndex(_cursor, "usage");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndex(_cursor, "icon_res");
      final int _cursorIndexOfLongLabel = CursorUtil.getColumnIndex(_cursor, "long_label");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "rank");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfIconNotBadged = CursorUtil.getColumnIndex(_cursor, "icon_not_badged");
      final int _cursorIndexOfIconColor = CursorUtil.getColumnIndex(_cursor, "icon_color");
      // Presizes the list to the cursor's row count, so an empty table yields an empty list rather
      // than null.
      final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop body runs once per row and not at all
      // for an empty result.
      while (_cursor.moveToNext()) {
        final ShortcutEntity _item;
        final int _tmpId;
        // The id is read as an int even though ids are bound as longs on insert; values outside
        // the int range would not survive this read.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPackageName;
        // Each nullable text or blob column is tested with isNull first so a NULL column maps to a
        // null field instead of an empty value.
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpClassName;
        if (_cursor.isNull(_cursorIndexOfClassName)) {
          _tmpClassName = null;
        } else {
          _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
        }
        final long _tmpUser;
        // The user value is read as a long, matching the long it was bound with.
        _tmpUser = _cursor.getLong(_cursorIndexOfUser);
        final String _tmpShortcutId;
        if (_cursor.isNull(_cursorIndexOfShortcutId)) {
          _tmpShortcutId = null;
        } else {
          _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
        }
        final String _tmpLaunchIntents;
        if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
          _tmpLaunchIntents = null;
        } else {
          _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpOriginalLabel;
        if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
          _tmpOriginalLabel = null;
        } else {
          _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
        }
        final String _tmpNormalizedLabel;
        if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
          _tmpNormalizedLabel = null;
        } else {
          _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
        }
        final int _tmpFlags;
        // Flags come back as one int, with all bits intact, so callers can test the same masks the
        // SQL uses.
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final byte[] _tmpOriginalIcon;
        if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
          _tmpOriginalIcon = null;
        } else {
          _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
        }
        final int _tmpOriginalIconColor;
        _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpFallbackAppId;
        _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final int _tmpUsage;
        _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
        final String _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconRes)) {
          _tmpIconRes = null;
        } else {
          _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
        }
        final String _tmpLongLabel;
        if (_cursor.isNull(_cursorIndexOfLongLabel)) {
          _tmpLongLabel = null;
        } else {
          _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
        }
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        // The constructor takes 21 values in this exact order; the three columns it lacks are set
        // afterwards as fields, so the argument order here must track the entity's constructor.
        _item = new ShortcutEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpShortcutId,_tmpLaunchIntents,_tmpCategories,_tmpLabel,_tmpOriginalLabel,_tmpNormalizedLabel,_tmpFlags,_tmpOriginalIcon,_tmpOriginalIconColor,_tmpTimeStamp,_tmpType,_tmpFallbackAppId,_tmpAppId,_tmpUsage,_tmpIconRes,_tmpLongLabel,_tmpRank);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfIcon);
        }
        // icon is set after construction because the constructor has no parameter for it; a NULL
        // column leaves it null.
        _item.icon = _tmp;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfIconNotBadged);
        }
        // The unbadged icon follows the same rule: filled only when the column is not NULL.
        _item.iconNotBadged = _tmp_1;
        final int _tmpIconColor;
        _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
        // iconColor is a plain int field, so a NULL stored value would read back as 0.
        _item.iconColor = _tmpIconColor;
        _result.add(_item);
      }
      // The list is returned before finally runs, but the cursor and query are still released
      // because finally executes on the way out.
      return _result;
    } finally {
      // Closes the cursor on success and on any exception thrown while mapping rows.
      _cursor.close();
      // Returns the pooled query to Room's pool; skipping it would keep that query object out of
      // the pool.
      _statement.release();
    }
  }

  /**
   * Looks up one row of type 0 by package, shortcut id and user, returning null when none matches.
   */
  @Override
  public ShortcutEntity findEntry(final String packageName, final String shortcutId,
      final long userSerial) {
    // All three values must match; with several matches, the query has no ORDER BY, so which row
    // comes first is not fixed by this SQL.
    final String _sql = "SELECT * FROM Shortcut WHERE type == 0 AND package_name = (?) AND shortcut_id = (?) AND user = (?)";
    // Three arguments are declared here and bound below in the same order as the placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null package is bound as NULL, and package_name = NULL is never true in SQL, so a null
    // argument always yields no row and a null result.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 2;
    if (shortcutId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortcutId);
    }
    _argIndex = 3;
    // The user is bound as a long; 0 is a valid value and matches rows stored with user 0.
    _statement.bindLong(_argIndex, userSerial);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "package_name");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndex(_cursor, "class_name");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndex(_cursor, "user");
      final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndex(_cursor, "shortcut_id");
      final int _cursorIndexOfLaunchIntents = CursorUtil.getColumnIndex(_cursor, "launch_intents");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndex(_cursor, "categories");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfOriginalLabel = CursorUtil.getColumnIndex(_cursor, "original_label");
      final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndex(_cursor, "normalized_label");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndex(_cursor, "flags");
      final int _cursorIndexOfOriginalIcon = CursorUtil.getColumnIndex(_cursor, "original_icon");
      final int _cursorIndexOfOriginalIconColor = CursorUtil.getColumnIndex(_cursor, "original_icon_color");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "time_stamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfFallbackAppId = CursorUtil.getColumnIndex(_cursor, "fallback_app_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(_cursor, "app_id");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndex(_cursor, "usage");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndex(_cursor, "icon_res");
      final int _cursorIndexOfLongLabel = CursorUtil.getColumnIndex(_cursor, "long_label");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "rank");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfIconNotBadged = CursorUtil.getColumnIndex(_cursor, "icon_not_badged");
      final int _cursorIndexOfIconColor = CursorUtil.getColumnIndex(_cursor, "icon_color");
      final ShortcutEntity _result;
      // Only the first row is read; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpClassName;
        if (_cursor.isNull(_cursorIndexOfClassName)) {
          _tmpClassName = null;
        } else {
          _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
        }
        final long _tmpUser;
        _tmpUser = _cursor.getLong(_cursorIndexOfUser);
        final String _tmpShortcutId;
        if (_cursor.isNull(_cursorIndexOfShortcutId)) {
          _tmpShortcutId = null;
        } else {
          _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
        }
        final String _tmpLaunchIntents;
        if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
          _tmpLaunchIntents = null;
        } else {
          _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpOriginalLabel;
        if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
          _tmpOriginalLabel = null;
        } else {
          _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
        }
        final String _tmpNormalizedLabel;
        if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
          _tmpNormalizedLabel = null;
        } else {
          _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
        }
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final byte[] _tmpOriginalIcon;
        if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
          _tmpOriginalIcon = null;
        } else {
          _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
        }
        final int _tmpOriginalIconColor;
        _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpFallbackAppId;
        _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final int _tmpUsage;
        _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
        final String _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconRes)) {
          _tmpIconRes = null;
        } else {
          _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
        }
        final String _tmpLongLabel;
        if (_cursor.isNull(_cursorIndexOfLongLabel)) {
          _tmpLongLabel = null;
        } else {
          _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
        }
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _result = new ShortcutEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpShortcutId,_tmpLaunchIntents,_tmpCategories,_tmpLabel,_tmpOriginalLabel,_tmpNormalizedLabel,_tmpFlags,_tmpOriginalIcon,_tmpOriginalIconColor,_tmpTimeStamp,_tmpType,_tmpFallbackAppId,_tmpAppId,_tmpUsage,_tmpIconRes,_tmpLongLabel,_tmpRank);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _result.icon = _tmp;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfIconNotBadged);
        }
        _result.iconNotBadged = _tmp_1;
        final int _tmpIconColor;
        _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
        _result.iconColor = _tmpIconColor;
      } else {
        // No match returns null rather than throwing, so callers must null-check.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one entity with INSERT OR REPLACE, so an existing row with the same nonzero id is
   * replaced and an id of 0 creates a new row.
   */
  @Override
  public void insertEntry(final ShortcutEntity componentKey) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Runs inside the transaction opened above so the replace, which in SQLite deletes the old
      // row before inserting, happens as a single unit.
      __insertionAdapterOfComponentKey.insert(componentKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the id of a row with this package and exact timestamp, or null when there is none.
   */
  @Override
  public Integer findIdForPackage(final String packageName, final long timeStamp) {
    // Selects only the id column, so the result is read from column index 0 instead of by name.
    final String _sql = "SELECT id FROM Shortcut WHERE package_name = (?) AND time_stamp = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Only the first matching row counts; with several rows sharing package and timestamp, the
      // query leaves their order unspecified.
      if(_cursor.moveToFirst()) {
        // The null check covers an id column that holds NULL; both that case and an empty result
        // return null.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns entries for a package and user whose class matches the given one or is unset, limited
   * to rows with the 4 bit or 16 bit of flags set.
   */
  @Override
  public List<ShortcutEntity> findEntries(final String packageName, final String className,
      final long userSerial) {
    // In SQLite & binds tighter than !=, so the test is (flags & 20) != 0, and 20 combines bits 4
    // and 16: flags 4 or 16 is kept, flags 2 or 8 gives 0 and is dropped. A row with NULL
    // class_name matches any className argument.
    final String _sql = "SELECT * FROM Shortcut WHERE package_name = (?) AND (class_name = (?) OR class_name IS NULL) AND user = (?) AND  flags & 20 != 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, packageName);
    _argIndex = 2;
    _statement.bindString(_argIndex, className);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userSerial);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "package_name");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndex(_cursor, "class_name");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndex(_cursor, "user");
      final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndex(_cursor, "shortcut_id");
      final int _cursorIndexOfLaunchIntents = CursorUtil.getColumnIndex(_cursor, "launch_intents");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndex(_cursor, "categories");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfOriginalLabel = CursorUtil.getColumnIndex(_cursor, "original_label");
      final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndex(_cursor, "normalized_label");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndex(_cursor, "flags");
      final int _cursorIndexOfOriginalIcon = CursorUtil.getColumnIndex(_cursor, "original_icon");
      final int _cursorIndexOfOriginalIconColor = CursorUtil.getColumnIndex(_cursor, "original_icon_color");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "time_stamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfFallbackAppId = CursorUtil.getColumnIndex(_cursor, "fallback_app_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(_cursor, "app_id");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndex(_cursor, "usage");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndex(_cursor, "icon_res");
      final int _cursorIndexOfLongLabel = CursorUtil.getColumnIndex(_cursor, "long_label");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "rank");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfIconNotBadged = CursorUtil.getColumnIndex(_cursor, "icon_not_badged");
      final int _cursorIndexOfIconColor = CursorUtil.getColumnIndex(_cursor, "icon_color");
      // Rows are added in whatever order SQLite returns them, since this query has no ORDER BY.
      final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShortcutEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpClassName;
        if (_cursor.isNull(_cursorIndexOfClassName)) {
          _tmpClassName = null;
        } else {
          _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
        }
        final long _tmpUser;
        _tmpUser = _cursor.getLong(_cursorIndexOfUser);
        final String _tmpShortcutId;
        if (_cursor.isNull(_cursorIndexOfShortcutId)) {
          _tmpShortcutId = null;
        } else {
          _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
        }
        final String _tmpLaunchIntents;
        if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
          _tmpLaunchIntents = null;
        } else {
          _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpOriginalLabel;
        if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
          _tmpOriginalLabel = null;
        } else {
          _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
        }
        final String _tmpNormalizedLabel;
        if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
          _tmpNormalizedLabel = null;
        } else {
          _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
        }
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final byte[] _tmpOriginalIcon;
        if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
          _tmpOriginalIcon = null;
        } else {
          _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
        }
        final int _tmpOriginalIconColor;
        _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpFallbackAppId;
        _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final int _tmpUsage;
        _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
        final String _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconRes)) {
          _tmpIconRes = null;
        } else {
          _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
        }
        final String _tmpLongLabel;
        if (_cursor.isNull(_cursorIndexOfLongLabel)) {
          _tmpLongLabel = null;
        } else {
          _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
        }
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _item = new ShortcutEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpShortcutId,_tmpLaunchIntents,_tmpCategories,_tmpLabel,_tmpOriginalLabel,_tmpNormalizedLabel,_tmpFlags,_tmpOriginalIcon,_tmpOriginalIconColor,_tmpTimeStamp,_tmpType,_tmpFallbackAppId,_tmpAppId,_tmpUsage,_tmpIconRes,_tmpLongLabel,_tmpRank);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmp;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfIconNotBadged);
        }
        _item.iconNotBadged = _tmp_1;
        final int _tmpIconColor;
        _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
        _item.iconColor = _tmpIconColor;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as findEntry but fetches only the id, so callers can test for presence without
   * loading icon blobs.
   */
  @Override
  public Integer findEntryId(final String packageName, final String shortcutId,
      final long userSerial) {
    // Requires type 0 and matches package, shortcut id and user exactly; a null package or
    // shortcut id never matches.
    final String _sql = "SELECT id FROM Shortcut WHERE type == 0 AND package_name = (?) AND shortcut_id = (?) AND user = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 2;
    if (shortcutId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortcutId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, userSerial);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Returns the id of the first match, or null when there is none or the id is NULL.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all type 0 rows, those with the 16 bit of flags first and then by rank, highest first.
   */
  @Override
  public List<ShortcutEntity> getEntriesByState() {
    // flags & 16 evaluates to 16 or 0, so sorting it descending puts flagged rows first; for
    // example rows (flags 16, rank 1), (0, 9), (16, 5) come out as (16, 5), (16, 1), (0, 9).
    final String _sql = "SELECT * FROM Shortcut WHERE type == 0 ORDER BY  (flags & 16) DESC,rank DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "package_name");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndex(_cursor, "class_name");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndex(_cursor, "user");
      final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndex(_cursor, "shortcut_id");
      final int _cursorIndexOfLaunchIntents = CursorUtil.getColumnIndex(_cursor, "launch_intents");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndex(_cursor, "categories");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfOriginalLabel = CursorUtil.getColumnIndex(_cursor, "original_label");
      final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndex(_cursor, "normalized_label");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndex(_cursor, "flags");
      final int _cursorIndexOfOriginalIcon = CursorUtil.getColumnIndex(_cursor, "original_icon");
      final int _cursorIndexOfOriginalIconColor = CursorUtil.getColumnIndex(_cursor, "original_icon_color");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "time_stamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfFallbackAppId = CursorUtil.getColumnIndex(_cursor, "fallback_app_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(_cursor, "app_id");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndex(_cursor, "usage");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndex(_cursor, "icon_res");
      final int _cursorIndexOfLongLabel = CursorUtil.getColumnIndex(_cursor, "long_label");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "rank");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfIconNotBadged = CursorUtil.getColumnIndex(_cursor, "icon_not_badged");
      final int _cursorIndexOfIconColor = CursorUtil.getColumnIndex(_cursor, "icon_color");
      final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShortcutEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpClassName;
        if (_cursor.isNull(_cursorIndexOfClassName)) {
          _tmpClassName = null;
        } else {
          _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
        }
        final long _tmpUser;
        _tmpUser = _cursor.getLong(_cursorIndexOfUser);
        final String _tmpShortcutId;
        if (_cursor.isNull(_cursorIndexOfShortcutId)) {
          _tmpShortcutId = null;
        } else {
          _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
        }
        final String _tmpLaunchIntents;
        if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
          _tmpLaunchIntents = null;
        } else {
          _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpOriginalLabel;
        if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
          _tmpOriginalLabel = null;
        } else {
          _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
        }
        final String _tmpNormalizedLabel;
        if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
          _tmpNormalizedLabel = null;
        } else {
          _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
        }
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final byte[] _tmpOriginalIcon;
        if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
          _tmpOriginalIcon = null;
        } else {
          _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
        }
        final int _tmpOriginalIconColor;
        _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpFallbackAppId;
        _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final int _tmpUsage;
        _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
        final String _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconRes)) {
          _tmpIconRes = null;
        } else {
          _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
        }
        final String _tmpLongLabel;
        if (_cursor.isNull(_cursorIndexOfLongLabel)) {
          _tmpLongLabel = null;
        } else {
          _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
        }
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _item = new ShortcutEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpShortcutId,_tmpLaunchIntents,_tmpCategories,_tmpLabel,_tmpOriginalLabel,_tmpNormalizedLabel,_tmpFlags,_tmpOriginalIcon,_tmpOriginalIconColor,_tmpTimeStamp,_tmpType,_tmpFallbackAppId,_tmpAppId,_tmpUsage,_tmpIconRes,_tmpLongLabel,_tmpRank);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmp;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfIconNotBadged);
        }
        _item.iconNotBadged = _tmp_1;
        final int _tmpIconColor;
        _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
        _item.iconColor = _tmpIconColor;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row in the table inside one transaction, regardless of type, user or flags.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed before the transaction starts and given back in the finally
    // block, after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Executes the DELETE; the number of removed rows is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the same compiled statement can be reused by the
      // next deleteAll.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a light projection (id, shortcut id, timestamp, package, user, flags) of every type 0
   * row, without loading labels or icon blobs.
   */
  @Override
  public List<ShortcutGroup> getGroups() {
    // Column indexes 0 to 5 in the loop follow this SELECT order; changing the column order here
    // means changing those reads too.
    final String _sql = "SELECT id, shortcut_id, time_stamp, package_name, user, flags FROM Shortcut WHERE type = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ShortcutGroup> _result = new ArrayList<ShortcutGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShortcutGroup _item;
        final int _tmpId;
        // Reads by fixed position rather than by name, which is only valid because the SELECT
        // lists columns explicitly.
        _tmpId = _cursor.getInt(0);
        final String _tmpShortcutId;
        if (_cursor.isNull(1)) {
          _tmpShortcutId = null;
        } else {
          _tmpShortcutId = _cursor.getString(1);
        }
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(2);
        final String _tmpPackage_name;
        if (_cursor.isNull(3)) {
          _tmpPackage_name = null;
        } else {
          _tmpPackage_name = _cursor.getString(3);
        }
        final long _tmpUser;
        _tmpUser = _cursor.getLong(4);
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(5);
        // ShortcutGroup takes its six values in SELECT order; the package argument sits fourth,
        // after the timestamp.
        _item = new ShortcutGroup(_tmpId,_tmpShortcutId,_tmpTimeStamp,_tmpPackage_name,_tmpUser,_tmpFlags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same projection as getGroups, narrowed to one package and user; a null package matches no rows
   * and gives an empty list.
   */
  @Override
  public List<ShortcutGroup> getGroupsByLabel(final String packageName, final long user) {
    // The parentheses group all three conditions, so a row needs the matching package, the
    // matching user and type 0 to appear.
    final String _sql = "SELECT id, shortcut_id, time_stamp, package_name, user, flags FROM Shortcut WHERE (package_name = (?) AND user = (?) AND type = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, user);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ShortcutGroup> _result = new ArrayList<ShortcutGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShortcutGroup _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpShortcutId;
        if (_cursor.isNull(1)) {
          _tmpShortcutId = null;
        } else {
          _tmpShortcutId = _cursor.getString(1);
        }
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(2);
        final String _tmpPackage_name;
        if (_cursor.isNull(3)) {
          _tmpPackage_name = null;
        } else {
          _tmpPackage_name = _cursor.getString(3);
        }
        final long _tmpUser;
        _tmpUser = _cursor.getLong(4);
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(5);
        _item = new ShortcutGroup(_tmpId,_tmpShortcutId,_tmpTimeStamp,_tmpPackage_name,_tmpUser,_tmpFlags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns type 0 rows whose user differs from the argument and whose 2 bit of flags is clear,
   * ordered like getEntriesByState.
   */
  @Override
  public List<ShortcutEntity> findEntriesByUser(final long user) {
    // user != (?) excludes the given user rather than selecting it; (flags & 2) = 0 keeps flags 0,
    // 4 or 16 and drops 2 or 3.
    final String _sql = "SELECT * FROM Shortcut WHERE type == 0 AND user != (?) AND  flags & 2 = 0 ORDER BY  (flags & 16) DESC, rank DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only one argument is bound; the ordering clause needs none.
    _statement.bindLong(_argIndex, user);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "package_name");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndex(_cursor, "class_name");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndex(_cursor, "user");
      final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndex(_cursor, "shortcut_id");
      final int _cursorIndexOfLaunchIntents = CursorUtil.getColumnIndex(_cursor, "launch_intents");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndex(_cursor, "categories");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfOriginalLabel = CursorUtil.getColumnIndex(_cursor, "original_label");
      final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndex(_cursor, "normalized_label");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndex(_cursor, "flags");
      final int _cursorIndexOfOriginalIcon = CursorUtil.getColumnIndex(_cursor, "original_icon");
      final int _cursorIndexOfOriginalIconColor = CursorUtil.getColumnIndex(_cursor, "original_icon_color");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "time_stamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfFallbackAppId = CursorUtil.getColumnIndex(_cursor, "fallback_app_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(_cursor, "app_id");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndex(_cursor, "usage");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndex(_cursor, "icon_res");
      final int _cursorIndexOfLongLabel = CursorUtil.getColumnIndex(_cursor, "long_label");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "rank");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfIconNotBadged = CursorUtil.getColumnIndex(_cursor, "icon_not_badged");
      final int _cursorIndexOfIconColor = CursorUtil.getColumnIndex(_cursor, "icon_color");
      final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShortcutEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpClassName;
        if (_cursor.isNull(_cursorIndexOfClassName)) {
          _tmpClassName = null;
        } else {
          _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
        }
        final long _tmpUser;
        _tmpUser = _cursor.getLong(_cursorIndexOfUser);
        final String _tmpShortcutId;
        if (_cursor.isNull(_cursorIndexOfShortcutId)) {
          _tmpShortcutId = null;
        } else {
          _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
        }
        final String _tmpLaunchIntents;
        if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
          _tmpLaunchIntents = null;
        } else {
          _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpOriginalLabel;
        if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
          _tmpOriginalLabel = null;
        } else {
          _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
        }
        final String _tmpNormalizedLabel;
        if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
          _tmpNormalizedLabel = null;
        } else {
          _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
        }
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final byte[] _tmpOriginalIcon;
        if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
          _tmpOriginalIcon = null;
        } else {
          _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
        }
        final int _tmpOriginalIconColor;
        _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpFallbackAppId;
        _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final int _tmpUsage;
        _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
        final String _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconRes)) {
          _tmpIconRes = null;
        } else {
          _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
        }
        final String _tmpLongLabel;
        if (_cursor.isNull(_cursorIndexOfLongLabel)) {
          _tmpLongLabel = null;
        } else {
          _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
        }
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _item = new ShortcutEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpShortcutId,_tmpLaunchIntents,_tmpCategories,_tmpLabel,_tmpOriginalLabel,_tmpNormalizedLabel,_tmpFlags,_tmpOriginalIcon,_tmpOriginalIconColor,_tmpTimeStamp,_tmpType,_tmpFallbackAppId,_tmpAppId,_tmpUsage,_tmpIconRes,_tmpLongLabel,_tmpRank);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmp;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfIconNotBadged);
        }
        _item.iconNotBadged = _tmp_1;
        final int _tmpIconColor;
        _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
        _item.iconColor = _tmpIconColor;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets the usage count of the row with this id in its own transaction; an unknown id changes
   * nothing and raises no error.
   */
  public void updateUsage(final int id, final int usage) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement before binding; the bindings live on this borrowed object until
    // it is released.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsage.acquire();
    int _argIndex = 1;
    // Usage binds to the first placeholder and id to the second, matching "SET usage = (?) WHERE
    // id = (?)"; swapping them would write the id as a usage count.
    _stmt.bindLong(_argIndex, usage);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned after the transaction ends, on success and failure alike, so the next updateUsage
      // call can reuse it.
      __preparedStmtOfUpdateUsage.release(_stmt);
    }
  }

  /**
   * Runs the interface's default applyEntries body inside one transaction, so every DAO call it
   * makes commits or rolls back together.
   */
  @Override
  public void applyEntries(final List<MigrationHolder.Record> entries) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The default body receives this DAO and calls back into its methods; those open nested
      // transactions, and on Android one nested transaction ending without success makes the outer
      // one roll back too.
      EntryDao.DefaultImpls.applyEntries(this, entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the ids of all rows for a package and user, of any type, as a primitive array sized to
   * the result.
   */
  @Override
  public int[] getIdsByKey(final String packageName, final long user) {
    final String _sql = "SELECT id FROM Shortcut WHERE package_name = (?) AND user = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, user);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count before reading, so an empty result gives a
      // zero-length array, never null.
      final int[] _result = new int[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final int _item;
        _item = _cursor.getInt(0);
        // Ids are stored in cursor order, advancing the index once per row until it reaches the
        // array length.
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the ids of all rows of the given type as a boxed list, allowing NULL ids to appear as
   * null entries.
   */
  @Override
  public List<Integer> getIdsByType(final int type) {
    final String _sql = "SELECT id FROM Shortcut WHERE type = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // The null check keeps a NULL id as null in the list rather than reading it as 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns type 1 rows for a package and user whose class matches or is unset, with the 16 bit of
   * flags first and then by rank descending.
   */
  @Override
  public List<ShortcutEntity> findEntriesByComponent(final String packageName, final String className,
      final long userSerial) {
    // Differs from findEntries by requiring type 1 and sorting instead of filtering on flags; a
    // NULL class_name row matches any className given.
    final String _sql = "SELECT * FROM Shortcut WHERE type == 1 AND package_name = (?) AND (class_name = (?) OR class_name IS NULL) AND user = (?) ORDER BY (flags & 16) DESC, rank DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, packageName);
    _argIndex = 2;
    _statement.bindString(_argIndex, className);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userSerial);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "package_name");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndex(_cursor, "class_name");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndex(_cursor, "user");
      final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndex(_cursor, "shortcut_id");
      final int _cursorIndexOfLaunchIntents = CursorUtil.getColumnIndex(_cursor, "launch_intents");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndex(_cursor, "categories");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfOriginalLabel = CursorUtil.getColumnIndex(_cursor, "original_label");
      final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndex(_cursor, "normalized_label");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndex(_cursor, "flags");
      final int _cursorIndexOfOriginalIcon = CursorUtil.getColumnIndex(_cursor, "original_icon");
      final int _cursorIndexOfOriginalIconColor = CursorUtil.getColumnIndex(_cursor, "original_icon_color");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "time_stamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfFallbackAppId = CursorUtil.getColumnIndex(_cursor, "fallback_app_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(_cursor, "app_id");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndex(_cursor, "usage");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndex(_cursor, "icon_res");
      final int _cursorIndexOfLongLabel = CursorUtil.getColumnIndex(_cursor, "long_label");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "rank");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfIconNotBadged = CursorUtil.getColumnIndex(_cursor, "icon_not_badged");
      final int _cursorIndexOfIconColor = CursorUtil.getColumnIndex(_cursor, "icon_color");
      final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShortcutEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpClassName;
        if (_cursor.isNull(_cursorIndexOfClassName)) {
          _tmpClassName = null;
        } else {
          _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
        }
        final long _tmpUser;
        _tmpUser = _cursor.getLong(_cursorIndexOfUser);
        final String _tmpShortcutId;
        if (_cursor.isNull(_cursorIndexOfShortcutId)) {
          _tmpShortcutId = null;
        } else {
          _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
        }
        final String _tmpLaunchIntents;
        if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
          _tmpLaunchIntents = null;
        } else {
          _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpOriginalLabel;
        if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
          _tmpOriginalLabel = null;
        } else {
          _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
        }
        final String _tmpNormalizedLabel;
        if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
          _tmpNormalizedLabel = null;
        } else {
          _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
        }
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final byte[] _tmpOriginalIcon;
        if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
          _tmpOriginalIcon = null;
        } else {
          _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
        }
        final int _tmpOriginalIconColor;
        _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpFallbackAppId;
        _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final int _tmpUsage;
        _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
        final String _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconRes)) {
          _tmpIconRes = null;
        } else {
          _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
        }
        final String _tmpLongLabel;
        if (_cursor.isNull(_cursorIndexOfLongLabel)) {
          _tmpLongLabel = null;
        } else {
          _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
        }
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _item = new ShortcutEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpShortcutId,_tmpLaunchIntents,_tmpCategories,_tmpLabel,_tmpOriginalLabel,_tmpNormalizedLabel,_tmpFlags,_tmpOriginalIcon,_tmpOriginalIconColor,_tmpTimeStamp,_tmpType,_tmpFallbackAppId,_tmpAppId,_tmpUsage,_tmpIconRes,_tmpLongLabel,_tmpRank);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmp;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfIconNotBadged);
        }
        _item.iconNotBadged = _tmp_1;
        final int _tmpIconColor;
        _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
        _item.iconColor = _tmpIconColor;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes all rows whose id is in the array within one transaction; ids not present are ignored.
   */
  @Override
  public void deleteByIds(final int[] ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM Shortcut WHERE id IN (");
    final int _inputSize = ids.length;
    // Appends one comma-separated placeholder per id, so ids {3, 7} give "DELETE FROM Shortcut
    // WHERE id IN (?,?)"; an empty array gives IN (), which SQLite accepts and which matches no
    // row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call because the placeholder count depends on the array length; the
    // number of ids is bounded by SQLite's limit on parameters per statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds the ids in array order to placeholders 1 through n, matching the count appended above.
    for (int _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Runs the single DELETE once for all ids inside the transaction opened on the line above.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all rows whose id is in the list, in one transaction, using the same placeholder
   * scheme as deleteByIds.
   */
  @Override
  public void deleteIds(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM Shortcut WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds NULL, and id IN (NULL) is never true, so null entries delete nothing
      // while the other ids still do.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the id of some row with exactly this timestamp, or null when none has it.
   */
  @Override
  public Integer findIdAt(final long timeStamp) {
    // LIMIT 1 stops after one match; with several rows sharing the timestamp, which id comes back
    // is not fixed by the query.
    final String _sql = "SELECT id FROM Shortcut WHERE time_stamp = (?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the full row with this id, or returns null when there is none.
   */
  @Override
  public ShortcutEntity getEntry(final int id) {
    // Filters on the key alone, so at most one row can match.
    final String _sql = "SELECT * FROM Shortcut WHERE id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "package_name");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndex(_cursor, "class_name");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndex(_cursor, "user");
      final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndex(_cursor, "shortcut_id");
      final int _cursorIndexOfLaunchIntents = CursorUtil.getColumnIndex(_cursor, "launch_intents");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndex(_cursor, "categories");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfOriginalLabel = CursorUtil.getColumnIndex(_cursor, "original_label");
      final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndex(_cursor, "normalized_label");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndex(_cursor, "flags");
      final int _cursorIndexOfOriginalIcon = CursorUtil.getColumnIndex(_cursor, "original_icon");
      final int _cursorIndexOfOriginalIconColor = CursorUtil.getColumnIndex(_cursor, "original_icon_color");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "time_stamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfFallbackAppId = CursorUtil.getColumnIndex(_cursor, "fallback_app_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(_cursor, "app_id");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndex(_cursor, "usage");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndex(_cursor, "icon_res");
      final int _cursorIndexOfLongLabel = CursorUtil.getColumnIndex(_cursor, "long_label");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "rank");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfIconNotBadged = CursorUtil.getColumnIndex(_cursor, "icon_not_badged");
      final int _cursorIndexOfIconColor = CursorUtil.getColumnIndex(_cursor, "icon_color");
      final ShortcutEntity _result;
      // The row is mapped the same way as in the list queries; no match returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpClassName;
        if (_cursor.isNull(_cursorIndexOfClassName)) {
          _tmpClassName = null;
        } else {
          _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
        }
        final long _tmpUser;
        _tmpUser = _cursor.getLong(_cursorIndexOfUser);
        final String _tmpShortcutId;
        if (_cursor.isNull(_cursorIndexOfShortcutId)) {
          _tmpShortcutId = null;
        } else {
          _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
        }
        final String _tmpLaunchIntents;
        if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
          _tmpLaunchIntents = null;
        } else {
          _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpOriginalLabel;
        if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
          _tmpOriginalLabel = null;
        } else {
          _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
        }
        final String _tmpNormalizedLabel;
        if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
          _tmpNormalizedLabel = null;
        } else {
          _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
        }
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final byte[] _tmpOriginalIcon;
        if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
          _tmpOriginalIcon = null;
        } else {
          _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
        }
        final int _tmpOriginalIconColor;
        _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpFallbackAppId;
        _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final int _tmpUsage;
        _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
        final String _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconRes)) {
          _tmpIconRes = null;
        } else {
          _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
        }
        final String _tmpLongLabel;
        if (_cursor.isNull(_cursorIndexOfLongLabel)) {
          _tmpLongLabel = null;
        } else {
          _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
        }
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _result = new ShortcutEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpShortcutId,_tmpLaunchIntents,_tmpCategories,_tmpLabel,_tmpOriginalLabel,_tmpNormalizedLabel,_tmpFlags,_tmpOriginalIcon,_tmpOriginalIconColor,_tmpTimeStamp,_tmpType,_tmpFallbackAppId,_tmpAppId,_tmpUsage,_tmpIconRes,_tmpLongLabel,_tmpRank);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _result.icon = _tmp;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfIconNotBadged);
        }
        _result.iconNotBadged = _tmp_1;
        final int _tmpIconColor;
        _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
        _result.iconColor = _tmpIconColor;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in the table as a full entity, with no filter on type, user or flags and no
   * ORDER BY.
   */
  @Override
  public List<ShortcutEntity> getRecentEntries() {
    // Loads all icon blobs for all rows, so memory use grows with table size.
    final String _sql = "SELECT * FROM Shortcut";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "package_name");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndex(_cursor, "class_name");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndex(_cursor, "user");
      final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndex(_cursor, "shortcut_id");
      final int _cursorIndexOfLaunchIntents = CursorUtil.getColumnIndex(_cursor, "launch_intents");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndex(_cursor, "categories");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
      final int _cursorIndexOfOriginalLabel = CursorUtil.getColumnIndex(_cursor, "original_label");
      final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndex(_cursor, "normalized_label");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndex(_cursor, "flags");
      final int _cursorIndexOfOriginalIcon = CursorUtil.getColumnIndex(_cursor, "original_icon");
      final int _cursorIndexOfOriginalIconColor = CursorUtil.getColumnIndex(_cursor, "original_icon_color");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "time_stamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfFallbackAppId = CursorUtil.getColumnIndex(_cursor, "fallback_app_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(_cursor, "app_id");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndex(_cursor, "usage");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndex(_cursor, "icon_res");
      final int _cursorIndexOfLongLabel = CursorUtil.getColumnIndex(_cursor, "long_label");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "rank");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfIconNotBadged = CursorUtil.getColumnIndex(_cursor, "icon_not_badged");
      final int _cursorIndexOfIconColor = CursorUtil.getColumnIndex(_cursor, "icon_color");
      final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShortcutEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpClassName;
        if (_cursor.isNull(_cursorIndexOfClassName)) {
          _tmpClassName = null;
        } else {
          _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
        }
        final long _tmpUser;
        _tmpUser = _cursor.getLong(_cursorIndexOfUser);
        final String _tmpShortcutId;
        if (_cursor.isNull(_cursorIndexOfShortcutId)) {
          _tmpShortcutId = null;
        } else {
          _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
        }
        final String _tmpLaunchIntents;
        if (_cursor.isNull(_cursorIndexOfLaunchIntents)) {
          _tmpLaunchIntents = null;
        } else {
          _tmpLaunchIntents = _cursor.getString(_cursorIndexOfLaunchIntents);
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpOriginalLabel;
        if (_cursor.isNull(_cursorIndexOfOriginalLabel)) {
          _tmpOriginalLabel = null;
        } else {
          _tmpOriginalLabel = _cursor.getString(_cursorIndexOfOriginalLabel);
        }
        final String _tmpNormalizedLabel;
        if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
          _tmpNormalizedLabel = null;
        } else {
          _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
        }
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final byte[] _tmpOriginalIcon;
        if (_cursor.isNull(_cursorIndexOfOriginalIcon)) {
          _tmpOriginalIcon = null;
        } else {
          _tmpOriginalIcon = _cursor.getBlob(_cursorIndexOfOriginalIcon);
        }
        final int _tmpOriginalIconColor;
        _tmpOriginalIconColor = _cursor.getInt(_cursorIndexOfOriginalIconColor);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpFallbackAppId;
        _tmpFallbackAppId = _cursor.getInt(_cursorIndexOfFallbackAppId);
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final int _tmpUsage;
        _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
        final String _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconRes)) {
          _tmpIconRes = null;
        } else {
          _tmpIconRes = _cursor.getString(_cursorIndexOfIconRes);
        }
        final String _tmpLongLabel;
        if (_cursor.isNull(_cursorIndexOfLongLabel)) {
          _tmpLongLabel = null;
        } else {
          _tmpLongLabel = _cursor.getString(_cursorIndexOfLongLabel);
        }
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _item = new ShortcutEntity(_tmpId,_tmpPackageName,_tmpClassName,_tmpUser,_tmpShortcutId,_tmpLaunchIntents,_tmpCategories,_tmpLabel,_tmpOriginalLabel,_tmpNormalizedLabel,_tmpFlags,_tmpOriginalIcon,_tmpOriginalIconColor,_tmpTimeStamp,_tmpType,_tmpFallbackAppId,_tmpAppId,_tmpUsage,_tmpIconRes,_tmpLongLabel,_tmpRank);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmp;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIconNotBadged)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfIconNotBadged);
        }
        _item.iconNotBadged = _tmp_1;
        final int _tmpIconColor;
        _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
        _item.iconColor = _tmpIconColor;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts with INSERT OR REPLACE, behaving exactly like insertEntry: a new row for id 0, a
   * replaced row for an existing nonzero id.
   */
  @Override
  public void insertOrUpdate(final ShortcutEntity entry) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Uses the replace adapter, not the update adapter, so a missing row is created rather than
      // skipped.
      __insertionAdapterOfComponentKey.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with this id in its own transaction; an id that is not present affects no row.
   */
  @Override
  public void deleteAt(final int id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound to the statement's only placeholder before the transaction opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in finally, so an exception during the delete still returns
      // the statement for reuse.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Rewrites all columns of the row with the entity's id in one transaction; if no row has that
   * id, nothing changes and no insert happens.
   */
  @Override
  public void updateEntry(final ShortcutEntity entry) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle runs one UPDATE with 25 bound parameters and drops the affected-row count, so a
      // missed id goes unnoticed here.
      __updateAdapterOfComponentKey.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
