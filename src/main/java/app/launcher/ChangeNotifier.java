package app.launcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dralalio.launcher.savesystem.Database;

/**
 * The stored feed rows the item tree is built from: the main feeds' rows (kind 0, activeEntries)
 * and the items' child nodes' rows (kind 1, pendingEntries, by parent, as the database orders
 * them). The store counts as fresh while it holds no row at all, as after a first install.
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
        take(stored);
        this.isFresh = this.activeEntries.isEmpty() && this.pendingEntries.length == 0;
    }

    /** Reads the stored events again (off the main thread); the store stops being fresh once it holds one. */
    public void reload() {
        List<FeedEntity> stored = this.database.screenshotDao().getBetween(0L, System.currentTimeMillis());
        take(stored);
        this.isFresh = this.activeEntries.isEmpty() && this.pendingEntries.length == 0;
    }

    /** Puts the kind-0 rows in activeEntries and the kind-1 rows in pendingEntries. */
    private void take(List<FeedEntity> stored) {
        List<FeedEntity> main = new ArrayList<>(), children = new ArrayList<>();
        if (stored != null) for (FeedEntity entity : stored) (entity.group == 0 ? main : children).add(entity);
        this.activeEntries = main;
        this.pendingEntries = children.toArray(new FeedEntity[0]);
    }

    /** Records an event that is not stored yet, after the ones recorded before it. */
    public void post(FeedEntity entity) {
        FeedEntity[] next = Arrays.copyOf(this.pendingEntries, this.pendingEntries.length + 1);
        next[next.length - 1] = entity;
        this.pendingEntries = next;
        this.isFresh = false;
    }
}
