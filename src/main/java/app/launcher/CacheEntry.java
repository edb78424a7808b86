package app.launcher;

public final class CacheEntry extends BaseEntry {
  public final int index;
  public final long timestamp;
  public final String label;
  public final String value;

  public CacheEntry(int id, String name, int index, long timestamp, String label, String value) {
    super(id, name, 0);
    this.index = index;
    this.timestamp = timestamp;
    this.label = label;
    this.value = value;
  }

  // State as an entry of a ResourceCache: set once the cache closes it, the objects it holds
  // (closed with it), and the release that drops them.
  public volatile boolean closed;
  public java.util.Map<String, Object> objects;

  public void release() {
    if (objects != null) {
      synchronized (objects) {
        objects.clear();
      }
    }
  }
}
