package app.launcher;

/**
 * Work waiting to be flushed: whether a flush is pending, and which parts are dirty until the
 * flush clears them.
 */
public class ItemHolder {
    public boolean pending;
    public final DirtyFlags state;

    public ItemHolder(int parts) {
        this.state = new DirtyFlags(parts);
    }

    /** One flag per part, set while that part has changes not yet flushed. */
    public static final class DirtyFlags {
        public final boolean[] dirty;
        public boolean flushed;

        public DirtyFlags(int parts) {
            this.dirty = new boolean[parts];
        }
    }
}
