/*
 * Stores and reads Survey rows in a Room database. It inserts with replace-on-conflict, selects by
 * an inclusive timestamp range, and deletes by question type or by age. insert and deleteByType
 * are suspending and run through CoroutinesRoom.execute, while getSurveysBetween and
 * deleteOlderThan block the calling thread. The two delete statements are shared and cached, so
 * each call acquires one and must release it after the transaction ends.
 */
package app.launcher;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SurveyDao implements SurveyStore {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Survey> insertionAdapter;
    public final SharedSQLiteStatement deleteByTypeStatement;
    public final SharedSQLiteStatement deleteOlderThanStatement;

    public SurveyDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<Survey>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Survey survey) {
                // Indices 1 to 6 follow the column order in createQuery, so the two must change
                // together.
                statement.bindLong(1, survey.questionType);
                String questionReference = survey.questionReference;
                if (questionReference == null) {
                    // A null reference is stored as SQL NULL, and getSurveysBetween reads it back
                    // as null.
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, questionReference);
                }
                statement.bindLong(3, survey.answer);
                statement.bindLong(4, survey.timestamp);
                statement.bindLong(5, survey.timeZoneOffset);
                statement.bindLong(6, survey.flags);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a unique or primary key overwrite the old
                // row instead of failing the insert.
                return "INSERT OR REPLACE INTO `Survey` (`question_type`,`question_reference`,`answer`,`timestamp`,`time_zone_offset`,`flags`) VALUES (?,?,?,?,?,?)";
            }
        };
        deleteByTypeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Survey WHERE question_type = (?)";
            }
        };
        deleteOlderThanStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Survey WHERE timestamp < (?)";
            }
        };
    }

    @Override
    public Object insert(Survey survey, Continuation<? super Unit> continuation) {
        // The true argument tells Room the block is transactional, so it is dispatched on Room's
        // transaction executor rather than on the calling coroutine's thread.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If insert throws, endTransaction runs without setTransactionSuccessful, and the
                // insert is rolled back.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(survey);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public List<Survey> getSurveysBetween(long start, long end) {
        // BETWEEN includes both ends: start 100 and end 200 return rows stamped 100 and 200. If
        // start is greater than end, no rows are returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Survey WHERE timestamp BETWEEN (?) AND (?)",
                2);
        query.bindLong(1, start);
        query.bindLong(2, end);
        // This blocking read must not run inside a suspending Room transaction, and Room's check
        // throws if it does.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<Survey> list;
        try {
            // Columns are looked up by name once, before the loop, and a missing column throws
            // before any row is read.
            int questionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "question_type");
            int questionReferenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "question_reference");
            int answerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int timeZoneOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_offset");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int questionType = cursor.getInt(questionTypeIndex);
                // The null check keeps a NULL reference as null rather than reading it as a
                // string.
                String questionReference = cursor.isNull(questionReferenceIndex) ? null : cursor.getString(questionReferenceIndex);
                int answer = cursor.getInt(answerIndex);
                long timestamp = cursor.getLong(timestampIndex);
                int timeZoneOffset = cursor.getInt(timeZoneOffsetIndex);
                int flags = cursor.getInt(flagsIndex);
                list.add(new Survey(questionType, questionReference, answer, timestamp, timeZoneOffset, flags));
            }
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws. The query
            // must not be used after release.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public Object deleteByType(int type, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction and released after
                // endTransaction, so the cached statement is returned even when the delete fails.
                SupportSQLiteStatement statement = deleteByTypeStatement.acquire();
                statement.bindLong(1, type);
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByTypeStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public void deleteOlderThan(long threshold) {
        // The comparison is strict: with threshold 1000, a row stamped 999 is deleted and one
        // stamped 1000 is kept. This runs synchronously on the caller's thread.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteOlderThanStatement.acquire();
        statement.bindLong(1, threshold);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOlderThanStatement.release(statement);
        }
    }
}
