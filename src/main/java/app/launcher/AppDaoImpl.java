/*
 * Reads and writes rows of the App table through one RoomDatabase. The constructor builds five
 * reusable statement holders on that database: two insert adapters that differ only in their
 * conflict clause, one update adapter, and two fixed SQL statements. The write methods take a
 * holder or build a statement, bind the values, and execute it between beginTransaction and
 * endTransaction. The read methods acquire a pooled RoomSQLiteQuery and bind its arguments from
 * index 1. They run it through DBUtil.query and map the cursor rows to AppEntity, AppInfo,
 * PackageInfo2, ids, icon bytes or 0/1 flags. Every method closes or releases what it acquired in
 * a finally block.
 */
package app.launcher;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;

import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All fields are public final and assigned once in the constructor, so each statement holder is
 * shared by every call made on this instance and is reused from call to call rather than rebuilt.
 */
public final class AppDaoImpl extends AppDao {
   /**
    * The one database that every adapter, shared statement, transaction and query in this class is
    * built on or run against.
    */
   public final RoomDatabase __db;
   /**
    * Holder for the INSERT OR REPLACE statement; only insertOrReplaceAll uses it.
    */
   public final EntityInsertionAdapter<AppEntity> __insertionAdapterOfAppEntity;
   /**
    * Holder for the INSERT OR ABORT statement; only insert uses it.
    */
   public final EntityInsertionAdapter<AppEntity> __insertionAdapterOfAppEntity_1;
   /**
    * Holder for the full-row UPDATE; updateAll drives it directly through acquire, measure and
    * release, while updateList and update hand their input to it.
    */
   public final SizeCalculator<AppEntity> __updateAdapterOfAppEntity;
   /**
    * Holder for the two-parameter usage update; only updateUsage uses it.
    */
   public final SharedSQLiteStatement __preparedStmtOfUpdateUsage;
   /**
    * Holder for the parameterless delete of every row; only deleteAll uses it.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   /**
    * The constructor only creates the holders and their SQL text; none of the shown code here
    * executes anything against the database.
    */
   public AppDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // With REPLACE, SQLite removes any existing row that would break a uniqueness rule and then
      // inserts the new one. An entity whose id is already stored therefore overwrites that row's
      // 17 columns instead of failing.
      this.__insertionAdapterOfAppEntity = new EntityInsertionAdapter<AppEntity>(__db) {
         @Override
         public String createQuery() {
            // The column list fixes the parameter numbers that bind uses, from 1 for id to 17 for
            // normalized_label. nullif(?, 0) turns a bound id of 0 into NULL and passes any other
            // id through. For example, id 0 is written as NULL and id 42 as 42.
            return "INSERT OR REPLACE INTO `App` (`id`,`package_name`,`class_name`,`user`,`flags`,`icon_color`,`version_code`,`install_date`,`added_to_db_date`,`last_updated_date`,`usage`,`rank`,`store_cat`,`categories`,`icon`,`label`,`normalized_label`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, AppEntity value) {
            // Binding positions must match the column order in createQuery. Reference fields bind
            // NULL when they are null, every numeric field is bound as a long (int fields are
            // widened by the cast), and icon goes in as a blob.
            statement.bindLong(1, (long)value.id);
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
            statement.bindLong(5, (long)value.flags);
            statement.bindLong(6, (long)value.iconColor);
            statement.bindLong(7, value.versionCode);
            statement.bindLong(8, value.installDate);
            statement.bindLong(9, value.addedToDbDate);
            statement.bindLong(10, value.lastUpdatedDate);
            statement.bindLong(11, (long)value.usage);
            statement.bindLong(12, (long)value.rank);
            statement.bindLong(13, (long)value.storeCat);
            statement.bindLong(14, value.categories);
            if (value.icon == null) {
               statement.bindNull(15);
            } else {
               statement.bindBlob(15, value.icon);
            }

            if (value.label == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, value.label);
            }

            if (value.normalizedLabel == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, value.normalizedLabel);
            }

         }
      };
      // With ABORT, a uniqueness or other constraint conflict makes the statement fail with an
      // exception. The caller's transaction is then ended without being marked successful, so the
      // row already stored stays as it was.
      this.__insertionAdapterOfAppEntity_1 = new EntityInsertionAdapter<AppEntity>(__db) {
         @Override
         public String createQuery() {
            // The column list and the nullif on id are the same as in the REPLACE adapter; only
            // the conflict clause differs. Both bind methods must change together if a column is
            // added or reordered.
            return "INSERT OR ABORT INTO `App` (`id`,`package_name`,`class_name`,`user`,`flags`,`icon_color`,`version_code`,`install_date`,`added_to_db_date`,`last_updated_date`,`usage`,`rank`,`store_cat`,`categories`,`icon`,`label`,`normalized_label`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, AppEntity value) {
            // Binds parameters 1 to 17 exactly as the REPLACE adapter does.
            statement.bindLong(1, (long)value.id);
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
            statement.bindLong(5, (long)value.flags);
            statement.bindLong(6, (long)value.iconColor);
            statement.bindLong(7, value.versionCode);
            statement.bindLong(8, value.installDate);
            statement.bindLong(9, value.addedToDbDate);
            statement.bindLong(10, value.lastUpdatedDate);
            statement.bindLong(11, (long)value.usage);
            statement.bindLong(12, (long)value.rank);
            statement.bindLong(13, (long)value.storeCat);
            statement.bindLong(14, value.categories);
            if (value.icon == null) {
               statement.bindNull(15);
            } else {
               statement.bindBlob(15, value.icon);
            }

            if (value.label == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, value.label);
            }

            if (value.normalizedLabel == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, value.normalizedLabel);
            }

         }
      };
      // Unused flag, created and discarded.
      new AtomicBoolean(false);
      // The same 17 values as the insert adapters, plus an 18th parameter for the WHERE clause.
      // The binding method here is measure, which updateAll calls once per item on a single
      // acquired statement.
      this.__updateAdapterOfAppEntity = new SizeCalculator<AppEntity>(__db) {
         @Override
         public String createQuery() {
            // There are 18 placeholders: 17 SET values, then the id in the WHERE clause. Only the
            // row whose id equals the entity's id is rewritten, and an entity whose id matches no
            // row changes nothing and raises no error. OR ABORT makes a constraint violation from
            // the new values fail the statement with an exception.
            return "UPDATE OR ABORT `App` SET `id` = ?,`package_name` = ?,`class_name` = ?,`user` = ?,`flags` = ?,`icon_color` = ?,`version_code` = ?,`install_date` = ?,`added_to_db_date` = ?,`last_updated_date` = ?,`usage` = ?,`rank` = ?,`store_cat` = ?,`categories` = ?,`icon` = ?,`label` = ?,`normalized_label` = ? WHERE `id` = ?";
         }

         @Override
         public void measure(SupportSQLiteStatement statement, AppEntity value) {
            // Parameters 1 to 17 are bound in the same order and with the same null handling as
            // the insert adapters' bind methods.
            statement.bindLong(1, (long)value.id);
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
            statement.bindLong(5, (long)value.flags);
            statement.bindLong(6, (long)value.iconColor);
            statement.bindLong(7, value.versionCode);
            statement.bindLong(8, value.installDate);
            statement.bindLong(9, value.addedToDbDate);
            statement.bindLong(10, value.lastUpdatedDate);
            statement.bindLong(11, (long)value.usage);
            statement.bindLong(12, (long)value.rank);
            statement.bindLong(13, (long)value.storeCat);
            statement.bindLong(14, value.categories);
            if (value.icon == null) {
               statement.bindNull(15);
            } else {
               statement.bindBlob(15, value.icon);
            }

            if (value.label == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, value.label);
            }

            if (value.normalizedLabel == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, value.normalizedLabel);
            }

            // Parameter 18 receives the same id as parameter 1, so the id column is set to its own
            // value. For example, an entity with id 5 yields SET id = 5 … WHERE id = 5, and the
            // key of a row cannot be moved through this statement.
            statement.bindLong(18, (long)value.id);
         }
      };
      // Parameter 1 is the new usage and parameter 2 is the row id; updateUsage binds them in that
      // order before executing.
      this.__preparedStmtOfUpdateUsage = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "UPDATE App SET usage = (?) WHERE id = (?)";
         }
      };
      // Has no parameters and removes every row of App, so deleteAll binds nothing before
      // executing.
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM App";
         }
      };
   }

   /**
    * Writes each array item as a full-row update. All of them share one transaction, so they are
    * kept together or, if any execute throws, none of them is kept.
    */
   @Override
   public void updateAll(AppEntity[] items) {
      // Room's check that this blocking call is not made from inside a suspending (coroutine)
      // transaction, which this thread could not join.
      this.__db.assertNotSuspendingTransaction();
      // Room throws here when called on the main thread unless the database was built to allow
      // main-thread queries.
      this.__db.assertNotMainThread();
      this.__db.beginTransaction();

      try {
         SizeCalculator<AppEntity> _adapter = this.__updateAdapterOfAppEntity;
         // One statement serves the whole array, and measure binds it afresh for each item.
         SupportSQLiteStatement _stmt = _adapter.acquire();
         try {
            // Each pass rebinds all 18 parameters, so no value from the previous item carries
            // over. An empty array runs no statement and commits an empty transaction.
            for (AppEntity _item : items) {
               _adapter.measure(_stmt, _item);
               _stmt.execute();
            }
         } finally {
            // The statement goes back to the holder whether or not an execute threw, and before
            // the transaction is marked successful.
            _adapter.release(_stmt);
         }
         // This line is reached only when every item executed without an exception; otherwise
         // endTransaction rolls back the earlier items too.
         this.__db.setTransactionSuccessful();
      } finally {
         // endTransaction commits when the transaction was marked successful and rolls back
         // otherwise, so it must run on every path.
         this.__db.endTransaction();
      }

   }

   /**
    * Passes the whole list to the update adapter's sizeOfAll inside one transaction. If that
    * throws, the transaction is ended unmarked and nothing from this call is kept.
    */
   @Override
   public void updateList(List<AppEntity> users) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.assertNotMainThread();
      this.__db.beginTransaction();

      try {
         this.__updateAdapterOfAppEntity.sizeOfAll(users);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Hands a single record to the update adapter's sizeOf inside its own transaction, with the
    * same rollback on an exception as updateList.
    */
   @Override
   public void update(AppEntity record) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.assertNotMainThread();
      this.__db.beginTransaction();

      try {
         this.__updateAdapterOfAppEntity.sizeOf(record);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Uses the ABORT adapter, so inserting a record that conflicts with a stored row throws out of
    * this method and rolls back. The stored row keeps its values.
    */
   @Override
   public void insert(AppEntity record) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.assertNotMainThread();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfAppEntity_1.insert(record);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Uses the REPLACE adapter's Iterable insert, which binds and executes once per element.
    * Conflicting rows are replaced rather than rejected, and the whole list shares one
    * transaction.
    */
   @Override
   public void insertOrReplaceAll(List<AppEntity> records) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.assertNotMainThread();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfAppEntity.insert(records);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Deletes every row whose id is in the list. The SQL is built for the list's size on each call
    * instead of coming from a shared holder.
    */
   @Override
   public void deleteByIds(List<Integer> ids) {
      this.__db.assertNotSuspendingTransaction();
      // With ids [3, 7], the builder produces DELETE FROM App WHERE id IN (?,?). Each id uses one
      // bound parameter, so the list length counts against SQLite's limit on parameters per
      // statement.
      StringBuilder _stringBuilder = new StringBuilder();
      _stringBuilder.append("DELETE FROM App WHERE id IN (");
      StringUtil.appendPlaceholders(_stringBuilder, ids.size());
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // Compiled directly on the database for this one call, since the placeholder count varies
      // with the input.
      SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
      // SQLite parameter indexes start at 1, so the first id goes to 1 and the n-th to n.
      int _argIndex = 1;

      for (Integer _item : ids) {
         // A null entry is bound as NULL. Since id IN (NULL) is never true, a null entry deletes
         // nothing while the other ids still apply.
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, (long)_item);
         }

         ++_argIndex;
      }

      // Binding happens before this check and outside the transaction; only the execute below runs
      // inside it.
      this.__db.assertNotMainThread();
      this.__db.beginTransaction();

      try {
         // One execute removes all listed rows together. If it throws, endTransaction rolls the
         // delete back.
         _stmt.execute();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * The int[] version builds the same statement as the List version. Primitive ints cannot be
    * null, so each element is always bound as a long.
    */
   @Override
   public void deleteByIds(int[] ids) {
      this.__db.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = new StringBuilder();
      _stringBuilder.append("DELETE FROM App WHERE id IN (");
      StringUtil.appendPlaceholders(_stringBuilder, ids.length);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
      int _argIndex = 1;

      for (int _item : ids) {
         _stmt.bindLong(_argIndex, (long)_item);
         ++_argIndex;
      }

      this.__db.assertNotMainThread();
      this.__db.beginTransaction();

      try {
         _stmt.execute();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Removes every App row using the shared delete statement, inside its own transaction.
    */
   @Override
   public void deleteAll() {
      this.__db.assertNotSuspendingTransaction();
      // The statement is acquired before the transaction begins and returned only after it ends.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
      this.__db.assertNotMainThread();
      this.__db.beginTransaction();

      try {
         _stmt.execute();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // The statement goes back to its holder after endTransaction on every path, including
         // when execute threw.
         this.__preparedStmtOfDeleteAll.release(_stmt);
      }

   }

   /**
    * Runs the superclass's addMigrations inside one transaction. Unlike the other writes in this
    * class, it does not call assertNotSuspendingTransaction first.
    */
   @Override
   public void addMigrations(MigrationHolder.Migration[] migrations) {
      this.__db.assertNotMainThread();
      this.__db.beginTransaction();

      try {
         // Whatever the superclass call writes through this database is committed together with
         // the rest of the call. If it throws, all of it is rolled back.
         super.addMigrations(migrations);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Sets the usage column of a single row, leaving its other columns unchanged.
    */
   @Override
   public void updateUsage(int id, int usage) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateUsage.acquire();
      // The binding order follows the SQL, with usage at 1 and id at 2. For example,
      // updateUsage(12, 4) binds 4 then 12 and sets usage to 4 on the row with id 12. If no row
      // has that id, nothing changes and no error is raised.
      _stmt.bindLong(1, (long)usage);
      _stmt.bindLong(2, (long)id);
      this.__db.assertNotMainThread();
      this.__db.beginTransaction();

      try {
         _stmt.execute();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Returned to the holder after endTransaction so the next updateUsage call can reuse the
         // same compiled statement.
         this.__preparedStmtOfUpdateUsage.release(_stmt);
      }

   }

   /**
    * Returns every App row whose user column equals userId as AppEntity objects, in the order the
    * database yields them.
    */
   @Override
   public List<AppEntity> getAppsForUser(long userId) {
      // The second argument to acquire is the number of bound arguments, which must match the
      // placeholder count in the SQL (here 1).
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM App WHERE user = (?)", 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, userId);
      this.__db.assertNotSuspendingTransaction();
      // The false argument asks DBUtil.query not to copy the cursor, and null passes no
      // cancellation signal.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList _result;
      try {
         // SELECT * gives no fixed column order, so each index is looked up by name once before
         // the loop. getColumnIndexOrThrow throws if a column is missing from the result.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
         int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name");
         int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
         int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
         int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_color");
         int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
         int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
         int _cursorIndexOfAddedToDbDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_to_db_date");
         int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
         int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
         int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
         int _cursorIndexOfStoreCat = CursorUtil.getColumnIndexOrThrow(_cursor, "store_cat");
         int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
         int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
         int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
         int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_label");
         // The list is presized to the row count; a query that matches nothing returns an empty
         // list, never null.
         _result = new ArrayList(_cursor.getCount());

         // Each row becomes one new AppEntity; no object is reused between rows.
         while(_cursor.moveToNext()) {
            int _tmpId = _cursor.getInt(_cursorIndexOfId);
            String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
               _tmpPackageName = null;
            } else {
               _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }

            String _tmpClassName;
            if (_cursor.isNull(_cursorIndexOfClassName)) {
               _tmpClassName = null;
            } else {
               _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
            }

            long _tmpUser = _cursor.getLong(_cursorIndexOfUser);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
            long _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
            long _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
            long _tmpAddedToDbDate = _cursor.getLong(_cursorIndexOfAddedToDbDate);
            long _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            int _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
            int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            int _tmpStoreCat = _cursor.getInt(_cursorIndexOfStoreCat);
            long _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
            // The constructor takes 14 of the 17 columns. icon, label and normalizedLabel are then
            // assigned as fields, so AppEntity must keep those three assignable after
            // construction.
            AppEntity _item = new AppEntity(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpFlags, _tmpIconColor, _tmpVersionCode, _tmpInstallDate, _tmpAddedToDbDate, _tmpLastUpdatedDate, _tmpUsage, _tmpRank, _tmpStoreCat, _tmpCategories);
            byte[] _tmpIcon;
            // A NULL column becomes a null reference. The numeric columns above are read with
            // getInt or getLong without a null check.
            if (_cursor.isNull(_cursorIndexOfIcon)) {
               _tmpIcon = null;
            } else {
               _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
            }

            _item.icon = _tmpIcon;
            String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
               _tmpLabel = null;
            } else {
               _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }

            _item.label = _tmpLabel;
            String _tmpNormalizedLabel;
            if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
               _tmpNormalizedLabel = null;
            } else {
               _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
            }

            _item.normalizedLabel = _tmpNormalizedLabel;
            _result.add(_item);
         }
      } finally {
         // The cursor is closed and the pooled query released even when mapping throws, and the
         // query must not be used after release.
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Same row mapping as getAppsForUser, filtered by both package and user. A null packageName is
    * bound as NULL, and package_name = NULL is never true, so a null name yields an empty list.
    */
   @Override
   public List<AppEntity> getAppsByPackageAndUser(String packageName, long userId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM App WHERE package_name = (?) AND user = (?)", 2);
      int _argIndex = 1;
      if (packageName == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, packageName);
      }

      // The index advances after the first argument so userId lands on placeholder 2.
      ++_argIndex;
      _statement.bindLong(_argIndex, userId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList _result;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
         int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name");
         int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
         int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
         int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_color");
         int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
         int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
         int _cursorIndexOfAddedToDbDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_to_db_date");
         int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
         int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
         int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
         int _cursorIndexOfStoreCat = CursorUtil.getColumnIndexOrThrow(_cursor, "store_cat");
         int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
         int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
         int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
         int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_label");
         _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpId = _cursor.getInt(_cursorIndexOfId);
            String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
               _tmpPackageName = null;
            } else {
               _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }

            String _tmpClassName;
            if (_cursor.isNull(_cursorIndexOfClassName)) {
               _tmpClassName = null;
            } else {
               _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
            }

            long _tmpUser = _cursor.getLong(_cursorIndexOfUser);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
            long _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
            long _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
            long _tmpAddedToDbDate = _cursor.getLong(_cursorIndexOfAddedToDbDate);
            long _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            int _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
            int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            int _tmpStoreCat = _cursor.getInt(_cursorIndexOfStoreCat);
            long _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
            AppEntity _item = new AppEntity(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpFlags, _tmpIconColor, _tmpVersionCode, _tmpInstallDate, _tmpAddedToDbDate, _tmpLastUpdatedDate, _tmpUsage, _tmpRank, _tmpStoreCat, _tmpCategories);
            byte[] _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
               _tmpIcon = null;
            } else {
               _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
            }

            _item.icon = _tmpIcon;
            String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
               _tmpLabel = null;
            } else {
               _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }

            _item.label = _tmpLabel;
            String _tmpNormalizedLabel;
            if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
               _tmpNormalizedLabel = null;
            } else {
               _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
            }

            _item.normalizedLabel = _tmpNormalizedLabel;
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Only the id column is selected, so the result is an int array sized to the row count rather
    * than a list of entities.
    */
   @Override
   public int[] getIdsByPackageAndUser(String packageName, long userId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM App WHERE package_name = (?) AND user = (?)", 2);
      int _argIndex = 1;
      if (packageName == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, packageName);
      }

      ++_argIndex;
      _statement.bindLong(_argIndex, userId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      int[] _result;
      try {
         _result = new int[_cursor.getCount()];

         int _i;
         for(_i = 0; _cursor.moveToNext(); ++_i) {
            // Column 0 is the only column selected, so no index lookup by name is needed.
            _result[_i] = _cursor.getInt(0);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns the id of the first matching row. The result is null both when no row matches and
    * when that row's id is NULL; later matches are ignored.
    */
   @Override
   public Integer getIdByPackageClassUser(String packageName, String className, long userId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM App WHERE package_name = (?) AND class_name = (?) AND user = (?)", 3);
      int _argIndex = 1;
      if (packageName == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, packageName);
      }

      ++_argIndex;
      if (className == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, className);
      }

      ++_argIndex;
      _statement.bindLong(_argIndex, userId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      Integer _output;
      try {
         Integer _result;
         // moveToFirst returns false on an empty result, which takes the null branch below.
         if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
               _result = null;
            } else {
               _result = _cursor.getInt(0);
            }
         } else {
            _result = null;
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * Maps at most one row with the same column handling as getAppsForUser. This method binds
    * packageName and className with bindString directly, without the null branch used in
    * getIdByPackageClassUser.
    */
   @Override
   public AppEntity getAppByPackageClassUser(String packageName, String className, long userId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM App WHERE package_name = (?) AND class_name = (?) AND user = (?)", 3);
      int _argIndex = 1;
      _statement.bindString(_argIndex, packageName);
      ++_argIndex;
      _statement.bindString(_argIndex, className);
      ++_argIndex;
      _statement.bindLong(_argIndex, userId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      AppEntity _output;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
         int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name");
         int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
         int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
         int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_color");
         int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
         int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
         int _cursorIndexOfAddedToDbDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_to_db_date");
         int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
         int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
         int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
         int _cursorIndexOfStoreCat = CursorUtil.getColumnIndexOrThrow(_cursor, "store_cat");
         int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
         int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
         int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
         int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_label");
         AppEntity _result;
         // Only the first matching row is mapped; further matches are ignored and no match returns
         // null.
         if (_cursor.moveToFirst()) {
            int _tmpId = _cursor.getInt(_cursorIndexOfId);
            String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
               _tmpPackageName = null;
            } else {
               _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }

            String _tmpClassName;
            if (_cursor.isNull(_cursorIndexOfClassName)) {
               _tmpClassName = null;
            } else {
               _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
            }

            long _tmpUser = _cursor.getLong(_cursorIndexOfUser);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
            long _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
            long _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
            long _tmpAddedToDbDate = _cursor.getLong(_cursorIndexOfAddedToDbDate);
            long _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            int _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
            int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            int _tmpStoreCat = _cursor.getInt(_cursorIndexOfStoreCat);
            long _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
            _result = new AppEntity(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpFlags, _tmpIconColor, _tmpVersionCode, _tmpInstallDate, _tmpAddedToDbDate, _tmpLastUpdatedDate, _tmpUsage, _tmpRank, _tmpStoreCat, _tmpCategories);
            byte[] _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
               _tmpIcon = null;
            } else {
               _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
            }

            _result.icon = _tmpIcon;
            String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
               _tmpLabel = null;
            } else {
               _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }

            _result.label = _tmpLabel;
            String _tmpNormalizedLabel;
            if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
               _tmpNormalizedLabel = null;
            } else {
               _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
            }

            _result.normalizedLabel = _tmpNormalizedLabel;
         } else {
            _result = null;
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * Looks up one AppEntity by id and returns null when no row has that id.
    */
   @Override
   public AppEntity getAppById(int id) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM App WHERE id = (?)", 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, (long)id);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      AppEntity _output;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
         int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name");
         int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
         int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
         int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_color");
         int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
         int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
         int _cursorIndexOfAddedToDbDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_to_db_date");
         int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
         int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
         int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
         int _cursorIndexOfStoreCat = CursorUtil.getColumnIndexOrThrow(_cursor, "store_cat");
         int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
         int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
         int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
         int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_label");
         AppEntity _result;
         // Only the first row is read; with no row for the id, the method returns null.
         if (_cursor.moveToFirst()) {
            int _tmpId = _cursor.getInt(_cursorIndexOfId);
            String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
               _tmpPackageName = null;
            } else {
               _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }

            String _tmpClassName;
            if (_cursor.isNull(_cursorIndexOfClassName)) {
               _tmpClassName = null;
            } else {
               _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
            }

            long _tmpUser = _cursor.getLong(_cursorIndexOfUser);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
            long _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
            long _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
            long _tmpAddedToDbDate = _cursor.getLong(_cursorIndexOfAddedToDbDate);
            long _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            int _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
            int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            int _tmpStoreCat = _cursor.getInt(_cursorIndexOfStoreCat);
            long _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
            _result = new AppEntity(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpFlags, _tmpIconColor, _tmpVersionCode, _tmpInstallDate, _tmpAddedToDbDate, _tmpLastUpdatedDate, _tmpUsage, _tmpRank, _tmpStoreCat, _tmpCategories);
            byte[] _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
               _tmpIcon = null;
            } else {
               _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
            }

            _result.icon = _tmpIcon;
            String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
               _tmpLabel = null;
            } else {
               _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }

            _result.label = _tmpLabel;
            String _tmpNormalizedLabel;
            if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
               _tmpNormalizedLabel = null;
            } else {
               _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
            }

            _result.normalizedLabel = _tmpNormalizedLabel;
         } else {
            _result = null;
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * Returns every App row as an array of AppEntity in database order; an empty table gives a
    * zero-length array.
    */
   @Override
   public AppEntity[] getAllApps() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM App", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      AppEntity[] _output;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
         int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name");
         int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
         int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
         int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_color");
         int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
         int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
         int _cursorIndexOfAddedToDbDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_to_db_date");
         int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
         int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
         int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
         int _cursorIndexOfStoreCat = CursorUtil.getColumnIndexOrThrow(_cursor, "store_cat");
         int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
         int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
         int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
         int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_label");
         // The array length comes from getCount, and _i advances once per row so each slot is
         // filled in cursor order.
         AppEntity[] _result = new AppEntity[_cursor.getCount()];

         for(int _i = 0; _cursor.moveToNext(); ++_i) {
            int _tmpId = _cursor.getInt(_cursorIndexOfId);
            String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
               _tmpPackageName = null;
            } else {
               _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }

            String _tmpClassName;
            if (_cursor.isNull(_cursorIndexOfClassName)) {
               _tmpClassName = null;
            } else {
               _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
            }

            long _tmpUser = _cursor.getLong(_cursorIndexOfUser);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
            long _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
            long _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
            long _tmpAddedToDbDate = _cursor.getLong(_cursorIndexOfAddedToDbDate);
            long _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            int _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
            int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            int _tmpStoreCat = _cursor.getInt(_cursorIndexOfStoreCat);
            long _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
            AppEntity _item = new AppEntity(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpFlags, _tmpIconColor, _tmpVersionCode, _tmpInstallDate, _tmpAddedToDbDate, _tmpLastUpdatedDate, _tmpUsage, _tmpRank, _tmpStoreCat, _tmpCategories);
            byte[] _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
               _tmpIcon = null;
            } else {
               _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
            }

            _item.icon = _tmpIcon;
            String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
               _tmpLabel = null;
            } else {
               _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }

            _item.label = _tmpLabel;
            String _tmpNormalizedLabel;
            if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
               _tmpNormalizedLabel = null;
            } else {
               _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
            }

            _item.normalizedLabel = _tmpNormalizedLabel;
            _result[_i] = _item;
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * Reads a subset of columns into AppInfo, leaving out version_code, the three date columns,
    * store_cat and icon.
    */
   @Override
   public AppInfo[] getAllAppInfos() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, package_name, class_name, user, flags, icon_color, label, normalized_label, usage, rank, categories FROM App", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      AppInfo[] _output;
      try {
         // These indexes are fixed positions in the explicit SELECT list, from id at 0 to
         // categories at 10. Reordering or extending that list means renumbering them.
         int _cursorIndexOfId = 0;
         int _cursorIndexOfPackageName = 1;
         int _cursorIndexOfClassName = 2;
         int _cursorIndexOfUser = 3;
         int _cursorIndexOfFlags = 4;
         int _cursorIndexOfIconColor = 5;
         int _cursorIndexOfLabel = 6;
         int _cursorIndexOfNormalizedLabel = 7;
         int _cursorIndexOfUsage = 8;
         int _cursorIndexOfRank = 9;
         int _cursorIndexOfCategories = 10;
         AppInfo[] _result = new AppInfo[_cursor.getCount()];

         for(int _i = 0; _cursor.moveToNext(); ++_i) {
            int _tmpId = _cursor.getInt(_cursorIndexOfId);
            String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
               _tmpPackageName = null;
            } else {
               _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }

            String _tmpClassName;
            if (_cursor.isNull(_cursorIndexOfClassName)) {
               _tmpClassName = null;
            } else {
               _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
            }

            long _tmpUser = _cursor.getLong(_cursorIndexOfUser);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
            String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
               _tmpLabel = null;
            } else {
               _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }

            String _tmpNormalizedLabel;
            if (_cursor.isNull(_cursorIndexOfNormalizedLabel)) {
               _tmpNormalizedLabel = null;
            } else {
               _tmpNormalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
            }

            int _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
            int _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            long _tmpCategories = _cursor.getLong(_cursorIndexOfCategories);
            // AppInfo's constructor takes its arguments in SELECT order, with label and
            // normalized_label before usage, rank and categories.
            _result[_i] = new AppInfo(_tmpId, _tmpPackageName, _tmpClassName, _tmpUser, _tmpFlags, _tmpIconColor, _tmpLabel, _tmpNormalizedLabel, _tmpUsage, _tmpRank, _tmpCategories);
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * Returns ids of rows installed strictly after ts, newest first and at most limit of them.
    */
   @Override
   public List<Integer> getRecentIdsAfter(long ts, int limit) {
      // For rows with install_date 90, 150 and 200, ts = 100 and limit = 1, the id of the row with
      // 200 is returned. The row with 90 is excluded by the > comparison. In SQLite a negative
      // LIMIT applies no limit.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM App WHERE install_date > ? ORDER BY install_date DESC LIMIT ?", 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, ts);
      ++_argIndex;
      _statement.bindLong(_argIndex, (long)limit);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList _result;
      try {
         _result = new ArrayList(_cursor.getCount());

         // A NULL id is kept as a null element rather than skipped, so the list size always equals
         // the row count.
         while(_cursor.moveToNext()) {
            Integer _item;
            if (_cursor.isNull(0)) {
               _item = null;
            } else {
               _item = _cursor.getInt(0);
            }

            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns the icon bytes for one id. The result is null both when the row is missing and when
    * its icon is NULL.
    */
   @Override
   public byte[] getIconById(int id) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT icon FROM App WHERE id = (?)", 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, (long)id);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      byte[] _output;
      try {
         byte[] _result;
         if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
               _result = null;
            } else {
               _result = _cursor.getBlob(0);
            }
         } else {
            _result = null;
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * Reads only the icon column for the first matching row. A null className is bound as NULL,
    * which matches no row, so the result is null.
    */
   @Override
   public byte[] getIconByPackageClassUser(String packageName, String className, long userId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT icon FROM App WHERE package_name = (?) AND class_name = (?) AND user = (?)", 3);
      int _argIndex = 1;
      _statement.bindString(_argIndex, packageName);
      ++_argIndex;
      if (className == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, className);
      }

      ++_argIndex;
      _statement.bindLong(_argIndex, userId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      byte[] _output;
      try {
         byte[] _result;
         if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
               _result = null;
            } else {
               _result = _cursor.getBlob(0);
            }
         } else {
            _result = null;
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * LIMIT 1 keeps at most one row. With no ORDER BY, which matching row supplies the color is
    * left to the database when several rows share the package and user.
    */
   @Override
   public Integer getIconColor(String packageName, long userId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT icon_color FROM App WHERE package_name = (?) AND user = (?) LIMIT 1", 2);
      int _argIndex = 1;
      _statement.bindString(_argIndex, packageName);
      ++_argIndex;
      _statement.bindLong(_argIndex, userId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      Integer _output;
      try {
         Integer _result;
         if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
               _result = null;
            } else {
               _result = _cursor.getInt(0);
            }
         } else {
            _result = null;
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * Returns 1 when some row has this package and none of the bits in mask 768 set in flags, and 0
    * otherwise. A null packageName matches nothing and gives 0.
    */
   @Override
   public int existsByPackage(String packageName) {
      // EXISTS always yields exactly one row holding 0 or 1. Rows whose flags share any bit with
      // 768 are left out of the check.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM App WHERE package_name = (?) AND flags & 768 = 0)", 1);
      int _argIndex = 1;
      if (packageName == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, packageName);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      int _output;
      try {
         int _result;
         // The fallback 0 covers a cursor with no row at all.
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
         } else {
            _result = 0;
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * Returns 1 when any listed package has a row whose flags share no bit with 768, and 0
    * otherwise. Null entries are bound as NULL and match nothing.
    */
   @Override
   public int existsAnyPackage(List<String> packageName) {
      StringBuilder _stringBuilder = new StringBuilder();
      // With ["a", "b"], the query becomes SELECT EXISTS(SELECT 1 FROM App WHERE package_name in
      // (?,?) AND flags & 768 = 0).
      _stringBuilder.append("SELECT EXISTS(SELECT 1 FROM App WHERE package_name in (");
      int _inputSize = packageName.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(") AND flags & 768 = 0)");
      String _sql = _stringBuilder.toString();
      // The only placeholders are those inside IN, so the argument count equals the list size.
      int _argCount = 0 + _inputSize;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;

      for (String _item : packageName) {
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindString(_argIndex, _item);
         }

         ++_argIndex;
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      int _output;
      try {
         int _result;
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
         } else {
            _result = 0;
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * Returns the largest id in App. On an empty table MAX yields a single NULL, which becomes
    * null; with ids 3 and 9, the result is 9.
    */
   @Override
   public Integer getMaxId() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM App", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      Integer _output;
      try {
         Integer _result;
         if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
               _result = null;
            } else {
               _result = _cursor.getInt(0);
            }
         } else {
            _result = null;
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   /**
    * Collects rows whose flags have none of the bits of mask 768 into PackageInfo2 objects, in
    * database order.
    */
   @Override
   public PackageInfo2[] getNonSystemPackages() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT package_name, class_name, flags, version_code, last_updated_date, user, install_date FROM App WHERE flags & 768 = 0", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      PackageInfo2[] _output;
      try {
         // These indexes follow the SELECT list, where flags, version_code and last_updated_date
         // come before user and install_date.
         int _cursorIndexOfPackageName = 0;
         int _cursorIndexOfClassName = 1;
         int _cursorIndexOfFlags = 2;
         int _cursorIndexOfVersionCode = 3;
         int _cursorIndexOfLastUpdatedDate = 4;
         int _cursorIndexOfUser = 5;
         int _cursorIndexOfInstallDate = 6;
         PackageInfo2[] _result = new PackageInfo2[_cursor.getCount()];

         for(int _i = 0; _cursor.moveToNext(); ++_i) {
            String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
               _tmpPackageName = null;
            } else {
               _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }

            String _tmpClassName;
            if (_cursor.isNull(_cursorIndexOfClassName)) {
               _tmpClassName = null;
            } else {
               _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
            }

            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            long _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
            long _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            long _tmpUser = _cursor.getLong(_cursorIndexOfUser);
            long _tmpInstallDate = _cursor.getLong(_cursorIndexOfInstallDate);
            // PackageInfo2's constructor takes user third, unlike the SELECT order, so the
            // arguments are reordered here rather than read positionally.
            _result[_i] = new PackageInfo2(_tmpPackageName, _tmpClassName, _tmpUser, _tmpFlags, _tmpVersionCode, _tmpLastUpdatedDate, _tmpInstallDate);
         }

         _output = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _output;
   }

   // Appended: the open database, for the schema steps of addMigrations.
   @Override
   protected androidx.sqlite.db.SupportSQLiteDatabase getWritableDatabase() {
      // Reached through the open helper of the same __db that every transaction in this class
      // begins on.
      return this.__db.getOpenHelper().getWritableDatabase();
   }
}
