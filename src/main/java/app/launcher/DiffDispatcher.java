/*
 * Declares a feed listener that also takes item lists: dispatch receives three lists, and
 * applyUpdate receives a feed, old and new items, two collections and a force flag.
 */
package app.launcher;

import java.util.Collection;
import java.util.List;

public interface DiffDispatcher extends FeedListener {
  void dispatch(List<? extends DataItem> incremental, List<? extends DataItem> direction, List<? extends DataItem> containingIds);

  void applyUpdate(Feed wrapper, List<? extends DataItem> oldItems, List<? extends DataItem> newItems, Collection<? extends DataItem> hsi, Collection<? extends DataItem> wallpaperHsi, boolean force);
}
