/*
 * Stores purchase records in a Room-managed SQLite table named Purchase and reads them back,
 * either as a one-off list or as LiveData that re-queries whenever the table changes. The
 * constructor builds one insertion adapter and seven shared update statements over the same
 * database, and the read, insert and update methods reuse them. Each write runs inside a database
 * transaction that is marked successful only after the statement executes, so a thrown exception
 * rolls the change back. Update statements are bound by 1-based placeholder position: the new
 * value first, then the matching key.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomSQLiteQuery;


import androidx.room.InvalidationTracker;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class PurchaseDao extends PurchaseRepository {
    /**
     * The single database that every query, statement and transaction in this class goes through.
     */
    public final RoomDatabase database;
    /**
     * Writes whole PurchaseEntity rows for insertAll; built once in the constructor and bound by
     * its bind override.
     */
    public final EntityInsertionAdapter<PurchaseEntity> insertionAdapter;
    /**
     * Each shared statement holds one SQL string from the constructor and is compiled on first
     * acquire; acquire and release must be paired so the compiled statement can be handed out
     * again.
     */
    public final SharedSQLiteStatement updateFlagsStatement;
    public final SharedSQLiteStatement updateJwtAndFlagsStatement;
    public final SharedSQLiteStatement updateJwtBySkuStatement;
    public final SharedSQLiteStatement updateJwtStatement;
    public final SharedSQLiteStatement updateOrderIdStatement;
    public final SharedSQLiteStatement updatePurchaseTimeStatement;
    public final SharedSQLiteStatement updateSkuStatement;

    @Override
    public List<PurchaseEntity> getAllPurchases() {
        // Acquires a pooled query object with zero bind arguments; it must be returned with
        // release, which the finally block does.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Purchase", 0);
        // Room throws here if the call comes from a suspending-transaction context, where a
        // blocking query would be unsafe.
        this.database.assertNotSuspendingTransaction();
        // The false argument asks for no copied cursor and null means no cancellation signal, so
        // the live cursor is read directly.
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indexes are looked up by column name once, before the loop, so the order of columns
            // in SELECT * does not matter; a missing column throws IllegalArgumentException.
            final int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(query, "purchase_token");
            final int skuIndex = CursorUtil.getColumnIndexOrThrow(query, "sku");
            final int purchaseTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "purchase_time");
            final int orderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "order_id");
            final int jwtIndex = CursorUtil.getColumnIndexOrThrow(query, "jwt");
            final int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            // Presized to the row count; an empty table returns an empty list, never null.
            final ArrayList<PurchaseEntity> list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String purchaseToken;
                // Nullable text columns become Java null for SQL NULL and the stored string
                // otherwise.
                if (query.isNull(purchaseTokenIndex)) {
                    purchaseToken = null;
                } else {
                    purchaseToken = query.getString(purchaseTokenIndex);
                }
                String sku;
                if (query.isNull(skuIndex)) {
                    sku = null;
                } else {
                    sku = query.getString(skuIndex);
                }
                // purchase_time and flags are read as primitives with no null check.
                final long purchaseTime = query.getLong(purchaseTimeIndex);
                String orderId;
                if (query.isNull(orderIdIndex)) {
                    orderId = null;
                } else {
                    orderId = query.getString(orderIdIndex);
                }
                String jwt;
                if (query.isNull(jwtIndex)) {
                    jwt = null;
                } else {
                    jwt = query.getString(jwtIndex);
                }
                // Constructor arguments follow the column order used by the insert statement:
                // token, sku, time, order id, jwt, flags.
                list.add(new PurchaseEntity(purchaseToken, sku, purchaseTime, orderId, jwt, query.getInt(flagsIndex)));
            }
            return list;
        }
        finally {
            // The cursor is closed before the query object goes back to the pool, so a pooled
            // query is never reused while its cursor is open.
            query.close();
            acquire.release();
        }
    }

    @Override
    public LiveData<List<PurchaseEntity>> getAllPurchasesLiveData() {
        // Unlike getAllPurchases, this query object is kept for the lifetime of the LiveData and
        // reused on every recomputation.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Purchase", 0);
        final InvalidationTracker invalidationTracker = this.database.getInvalidationTracker();
        final String[] tableNames = { "Purchase" };
        // Room runs this callable on each invalidation of the Purchase table to produce the next
        // LiveData value.
        final Callable<List<PurchaseEntity>> computeFunction = new Callable<List<PurchaseEntity>>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public List<PurchaseEntity> call() {
                // Each recomputation opens a fresh cursor over the same acquired query.
                final Cursor query = DBUtil.query(PurchaseDao.this.database, acquire, false, null);
                try {
                    final int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(query, "purchase_token");
                    final int skuIndex = CursorUtil.getColumnIndexOrThrow(query, "sku");
                    final int purchaseTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "purchase_time");
                    final int orderIdIndex = CursorUtil.getColumnIndexOrThrow(query, "order_id");
                    final int jwtIndex = CursorUtil.getColumnIndexOrThrow(query, "jwt");
                    final int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
                    final ArrayList<PurchaseEntity> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        String purchaseToken;
                        if (query.isNull(purchaseTokenIndex)) {
                            purchaseToken = null;
                        }
                        else {
                            purchaseToken = query.getString(purchaseTokenIndex);
                        }
                        String sku;
                        if (query.isNull(skuIndex)) {
                            sku = null;
                        }
                        else {
                            sku = query.getString(skuIndex);
                        }
                        final long purchaseTime = query.getLong(purchaseTimeIndex);
                        String orderId;
                        if (query.isNull(orderIdIndex)) {
                            orderId = null;
                        }
                        else {
                            orderId = query.getString(orderIdIndex);
                        }
                        String jwt;
                        if (query.isNull(jwtIndex)) {
                            jwt = null;
                        }
                        else {
                            jwt = query.getString(jwtIndex);
                        }
                        list.add(new PurchaseEntity(purchaseToken, sku, purchaseTime, orderId, jwt, query.getInt(flagsIndex)));
                    }
                    return list;
                }
                finally {
                    // Only the cursor is closed here; releasing the query is left to finalize so
                    // later recomputations can still use it.
                    query.close();
                }
            }
        };
        // The tracker checks that every observed table exists, so a bad table name fails here
        // rather than on first observation. The false argument makes the recomputation run outside
        // a transaction; the callable is run again whenever the tables are invalidated.
        return invalidationTracker.createLiveData(tableNames, false, computeFunction);
    }

    @Override
    public void insertAll(final List<PurchaseEntity> purchases) {
        // Both assertions run before the transaction opens, so a misuse fails without touching the
        // database.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        // The whole list is written in one transaction, so if any row fails none of them are
        // committed; an empty list commits nothing.
        this.database.beginTransaction();
        try {
            // The adapter's INSERT OR REPLACE replaces a row that clashes on a unique or primary
            // key instead of failing.
            this.insertionAdapter.insert(purchases);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateJwt(final String purchaseToken, final String jwt) {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement, or a new one if it is already in use elsewhere.
        final SupportSQLiteStatement acquire = this.updateJwtStatement.acquire();
        // Placeholder 1 is the new jwt and placeholder 2 is the purchase token in the WHERE
        // clause.
        if (jwt == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, jwt);
        }
        // A null token binds SQL NULL, and purchase_token = NULL is never true, so no row is
        // updated.
        if (purchaseToken == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindString(2, purchaseToken);
        }
        // The main-thread check comes after binding but before the transaction, so a call on the
        // main thread fails before anything is written.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The returned count of changed rows is discarded, so matching zero rows is not
            // reported.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            // Released only after endTransaction, so the statement is not handed out again while
            // this transaction is still open.
            this.updateJwtStatement.release(acquire);
        }
    }

    @Override
    public void updateJwtAndFlags(final String purchaseToken, final int flags) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.updateJwtAndFlagsStatement.acquire();
        // The jwt is cleared on every row
        acquire.bindNull(1);
        // flags goes to placeholder 2; because the SQL has no WHERE clause, every row in the table
        // receives the same value.
        acquire.bindLong(2, flags);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.updateJwtAndFlagsStatement.release(acquire);
        }
    }

    @Override
    public void updateJwtBySku(final String sku, final String jwt) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.updateJwtBySkuStatement.acquire();
        // The jwt is always cleared
        acquire.bindNull(1);
        // A null sku binds SQL NULL, which matches no row through sku = ?.
        if (sku == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindString(2, sku);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.updateJwtBySkuStatement.release(acquire);
        }
    }

    @Override
    public void updateSku(final String purchaseToken, final String sku) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.updateSkuStatement.acquire();
        // sku is bound with bindString and has no null branch, unlike the other update methods.
        acquire.bindString(1, sku);
        if (purchaseToken == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindString(2, purchaseToken);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.updateSkuStatement.release(acquire);
        }
    }

    @Override
    public void updateOrderId(final String purchaseToken, final String orderId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.updateOrderIdStatement.acquire();
        if (orderId == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, orderId);
        }
        if (purchaseToken == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindString(2, purchaseToken);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.updateOrderIdStatement.release(acquire);
        }
    }

    @Override
    public void updatePurchaseTime(final String purchaseToken, final long purchaseTime) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.updatePurchaseTimeStatement.acquire();
        // For example, updatePurchaseTime("t1", 1000) runs SET purchase_time=1000 WHERE
        // purchase_token='t1'.
        acquire.bindLong(1, purchaseTime);
        if (purchaseToken == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindString(2, purchaseToken);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.updatePurchaseTimeStatement.release(acquire);
        }
    }

    @Override
    public void updateFlags(final String purchaseToken, final int flags) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.updateFlagsStatement.acquire();
        // For example, updateFlags("t1", 3) binds 3 to placeholder 1 and "t1" to placeholder 2, so
        // only the row with token t1 is set to flags 3.
        acquire.bindLong(1, flags);
        if (purchaseToken == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindString(2, purchaseToken);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.updateFlagsStatement.release(acquire);
        }
    }

    /**
     * All fields are final and set here; the statements only hold SQL until first use, so building
     * them costs no database work.
     */
    public PurchaseDao(final RoomDatabase database) {
        // PurchaseRepository keeps no state of its own.
        super();
        this.database = database;
        // Placeholder positions 1 to 6 in createQuery must match the bind indexes below; moving a
        // column in one without the other writes values into the wrong columns.
        this.insertionAdapter = new EntityInsertionAdapter<PurchaseEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Purchase` (`purchase_token`,`sku`,`purchase_time`,`order_id`,`jwt`,`flags`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final PurchaseEntity purchase) {
                // Null text fields bind SQL NULL; purchaseTime and flags are primitives and are
                // always bound as numbers.
                if (purchase.purchaseToken == null) {
                    supportSQLiteStatement.bindNull(1);
                }
                else {
                    supportSQLiteStatement.bindString(1, purchase.purchaseToken);
                }
                if (purchase.sku == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, purchase.sku);
                }
                supportSQLiteStatement.bindLong(3, purchase.purchaseTime);
                if (purchase.orderId == null) {
                    supportSQLiteStatement.bindNull(4);
                }
                else {
                    supportSQLiteStatement.bindString(4, purchase.orderId);
                }
                if (purchase.jwt == null) {
                    supportSQLiteStatement.bindNull(5);
                }
                else {
                    supportSQLiteStatement.bindString(5, purchase.jwt);
                }
                supportSQLiteStatement.bindLong(6, purchase.flags);
            }
        };
        // Each statement below updates one column of the rows with a given token or sku, with the
        // new value at placeholder 1 and the key at placeholder 2.
        this.updateJwtStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE purchase SET jwt=? WHERE purchase_token = ?";
            }
        };
        this.updateJwtBySkuStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE purchase SET jwt=? WHERE sku = ?";
            }
        };
        this.updateSkuStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE purchase SET sku=? WHERE purchase_token = ?";
            }
        };
        this.updateOrderIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE purchase SET order_id=? WHERE purchase_token = ?";
            }
        };
        this.updatePurchaseTimeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE purchase SET purchase_time=? WHERE purchase_token = ?";
            }
        };
        this.updateFlagsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE purchase SET flags=? WHERE purchase_token = ?";
            }
        };
        this.updateJwtAndFlagsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so this statement always updates every row.
                return "UPDATE purchase SET jwt=?, flags=?";
            }
        };
    }

    /** Deletes the rows of [purchases], matched by purchase token, in one transaction. */
    @Override
    public void clearPurchases(List<PurchaseEntity> purchases) {
        this.database.assertNotSuspendingTransaction();
        // Compiled once per call and rebound for each element instead of being compiled again per
        // row.
        final SupportSQLiteStatement statement = this.database.compileStatement("DELETE FROM Purchase WHERE purchase_token = ?");
        this.database.beginTransaction();
        try {
            for (PurchaseEntity purchase : purchases) {
                // An element with a null token binds NULL, which deletes nothing.
                if (purchase.purchaseToken == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, purchase.purchaseToken);
                }
                // Each element runs its own DELETE; an element whose token matches no row is
                // skipped without error.
                statement.executeUpdateDelete();
            }
            // Marked successful only after every element has been processed, so an exception part
            // way through rolls back all deletes.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
