/*
 * Shuts down every cached entry. Each entry is marked closed, every Closeable in its object map is
 * closed while holding that map's lock, and the entry is released. The cache is then emptied.
 */
package app.launcher;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ResourceCache {

  public final HashMap<String, CacheEntry> entries = new HashMap<>();

  public final void closeAll() {

    for (CacheEntry i : entries.values()) {
      i.closed = true;
      Map<String, Object> objects = i.objects;
      if (objects != null) {
        synchronized (objects) {
          for (Object o : i.objects.values()) {
            if (o instanceof Closeable) {
              try {
                ((Closeable) o).close();
              } catch (IOException e) {
                // The IOException is rethrown unchecked, which ends the loop; later entries are
                // not closed and entries is not cleared.
                throw new RuntimeException(e);
              }
            }
          }
        }
      }
      i.release();
    }
    entries.clear();
  }
}
