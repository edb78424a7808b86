package app.launcher;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.koin.java.KoinJavaComponent;

import dralalio.launcher.savesystem.Database;

/**
 * The coroutine that stores a feed's items, on the dispatcher it is launched with: the rows of the
 * feed's node (the feed's type as the node id, its kind as the node type) are replaced by one row
 * per item, in list order, the way the item tree reads them back.
 */
public final class SaveFeedTask extends SuspendLambdaBase implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final List<? extends DataItem> items;
    public final Feed feed;
    public int label;

    public SaveFeedTask(List<? extends DataItem> items, Feed feed, Continuation<? super SaveFeedTask> completion) {
        super(2, (Continuation) completion);
        this.items = items;
        this.feed = feed;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SaveFeedTask(items, feed, (Continuation) completion);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        return ((SaveFeedTask) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                save();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Replaces the node's rows in one transaction, so a reader sees the old list or the new one. */
    private void save() {
        Database database = (Database) KoinJavaComponent.get(Database.class);
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM FeedEntity WHERE id = ? AND type = ?", new Object[]{feed.type, feed.kind});
            int index = 0;
            for (DataItem item : items) {
                ItemKey key = item.getItemKey();
                db.execSQL("INSERT INTO FeedEntity (id, type, item_id, item_type, item_index) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{feed.type, feed.kind, key.getId(), key.getKind(), index});
                index++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
