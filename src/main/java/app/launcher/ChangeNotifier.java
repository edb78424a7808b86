package app.launcher;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dralalio.launcher.savesystem.Database;

/**
 * The feed events the item tree is built from: the events already stored in the database
 * (activeEntries) and the ones recorded since, not yet stored (pendingEntries, in the order they
 * came). The store counts as fresh while it holds no event at all, as after a first install.
 */
public final class ChangeNotifier {
    public final Database database;
    public List<FeedEntity> activeEntries;
    public FeedEntity[] pendingEntries;
    public boolean isFresh;

    public ChangeNotifier(Database database) {
        this.database = database;
        this.pendingEntries = new FeedEntity[0];
        List<FeedEntity> stored;
        try {
            stored = database.screenshotDao().getBetween(0L, System.currentTimeMillis());
        } catch (IllegalStateException e) {
            // Room refuses queries on the main thread: start empty, reload() fills it later.
            stored = null;
        }
        this.activeEntries = stored != null ? stored : Collections.<FeedEntity>emptyList();
        this.isFresh = this.activeEntries.isEmpty();
    }

    /** Reads the stored events again (off the main thread); the store stops being fresh once it holds one. */
    public void reload() {
        List<FeedEntity> stored = this.database.screenshotDao().getBetween(0L, System.currentTimeMillis());
        this.activeEntries = stored != null ? stored : Collections.<FeedEntity>emptyList();
        this.isFresh = this.activeEntries.isEmpty() && this.pendingEntries.length == 0;
    }

    /** Records an event that is not stored yet, after the ones recorded before it. */
    public void post(FeedEntity entity) {
        FeedEntity[] next = Arrays.copyOf(this.pendingEntries, this.pendingEntries.length + 1);
        next[next.length - 1] = entity;
        this.pendingEntries = next;
        this.isFresh = false;
    }
}
