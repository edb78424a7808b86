/*
 * Queued callback that opens the background color dialog once a host activity is available,
 * passing the activity reference through.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.dialog.DialogManager;

import java.lang.ref.WeakReference;

public final class WallpaperDialogCallback extends AbstractLambda implements Function1 {
   public final LookScreen screen;

   public WallpaperDialogCallback(LookScreen screen) {
      super(1);
      this.screen = screen;
   }

   @Override
   public Object invoke(Object o) {
      WeakReference reference = (WeakReference) o;
      SyncService syncService = this.screen.component.wallpaperController;

      // The mode is read only when the callback runs, not when the item is clicked, so the dialog
      // shows the latest setting.
      final int mode = syncService.getDarkBackgroundMode();
      syncService.getDialogManager().enqueueDialog(false, new BackgroundColorCallback(syncService, mode, reference));
      return Unit.INSTANCE;
   }
}
