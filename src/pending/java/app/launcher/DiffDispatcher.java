package app.launcher;

import java.util.Collection;
import java.util.List;

/**
 * Adds a full update that receives both the old and the new item lists.
 */
public interface DiffDispatcher extends ChangeSource {
  @Override
  void dispatch(List<? extends LauncherItem> incremental, List<? extends LauncherItem> direction, List<? extends LauncherItem> containingIds);

  void applyUpdate(Feed wrapper, List<? extends LauncherItem> oldItems, List<? extends LauncherItem> newItems, Collection<? extends LauncherItem> hsi, Collection<? extends LauncherItem> wallpaperHsi, boolean force);
}
