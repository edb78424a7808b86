package app.launcher;

import java.util.Map;

/**
 * An entry kept in a cache: its id, name and flags, the objects attached to it (closed with it),
 * and whether it has been closed.
 */
public abstract class BaseEntry {
    public final int id;
    public final String name;
    public final int flags;
    public volatile boolean closed;
    public Map<String, Object> objects;

    public BaseEntry(int id, String name, int flags) {
        this.id = id;
        this.name = name;
        this.flags = flags;
    }

    /**
     * Called once the entry is closed and its objects are closed; subclasses free what they hold.
     */
    public void release() {
    }
}
