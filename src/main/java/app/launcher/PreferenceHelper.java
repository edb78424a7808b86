/*
 * Publishes launcher state to two tracked external packages as named variables sent by broadcast
 * intent: the current screen, a background color and a text color. Each target is registered with
 * the WidgetUpdater. When a target's enable callback runs, it marks itself enabled and pushes all
 * values through notifyTargetActive. Each send method broadcasts only while at least one target is
 * enabled. The controller, back handler and sync service come from Koin through lazy holders.
 */
package app.launcher;

import org.koin.core.Koin;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.koin.core.component.KoinComponent;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;

import dralalio.launcher.R;

public final class PreferenceHelper implements KoinComponent {
   public static final Companion Companion = new Companion(null);

   public final Context context;
   /**
    * Each holder resolves its object from Koin only when getValue is first called, through the
    * matching lazy initializer.
    */
   public final ValueHolder engine = LazyFactory.create(1, new EngineLazyInit(this, null, null));
   public final ValueHolder service = LazyFactory.create(1, new ServiceLazyInit(this, null, null));
   public final ValueHolder theme = LazyFactory.create(1, new ThemeLazyInit(this, null, null));
   public final WidgetUpdater.TrackedPackage wallpaperTarget;
   public final WidgetUpdater.TrackedPackage widgetTarget;

   public PreferenceHelper(WidgetUpdater updater, Context context) {
      this.context = context;
      this.wallpaperTarget = new WidgetUpdater.TrackedPackage("org.kustom.wallpaper") {
         @Override
         public void enable() {
            // Enabled is set before notifying because every send method skips broadcasting while
            // both targets are disabled. The reverse order would drop the first push whenever this
            // is the only active target.
            setEnabled(true);
            PreferenceHelper.notifyTargetActive(PreferenceHelper.this);
         }
      };
      this.widgetTarget = new WidgetUpdater.TrackedPackage("org.kustom.widget") {
         @Override
         public void enable() {
            setEnabled(true);
            PreferenceHelper.notifyTargetActive(PreferenceHelper.this);
         }
      };
      updater.track(this.wallpaperTarget);
      updater.track(this.widgetTarget);
   }

   // Sends the current screen when bit 0 of mask is set, otherwise sends null.
   public static void sendScreenState$default(PreferenceHelper prefs, ItemType screen, int mask) {
      prefs.sendScreenState((mask & 1) != 0 ? ((BackHandler) prefs.service.getValue()).getCurrentScreen() : null);
   }

   public static final void notifyTargetActive(PreferenceHelper helper) {
      sendScreenState$default(helper, null, 1);
      // A callback bound to this helper is posted to the controller's reference cache with its
      // pending flag raised first. The text color then follows, using the extras theme resource
      // from SyncService.
      HomeActivityController controller = (HomeActivityController) helper.engine.getValue();
      PreferenceHelperCallback callback = new PreferenceHelperCallback(helper);
      SingleLiveEvent callbacks = controller.getReferenceCache();
      callbacks.pending.set(true);
      callbacks.postValue(callback);
      helper.sendTextColor(((SyncService) helper.theme.getValue()).getExtrasThemeRes());
   }

   public final void sendThemeColor(Context context) {
      if (this.wallpaperTarget.getEnabled() || this.widgetTarget.getEnabled()) {
         Intent intent = new Intent("org.kustom.action.SEND_VAR");
         intent.putExtra("org.kustom.action.EXT_NAME", "niagara-launcher");
         intent.putExtra("org.kustom.action.VAR_NAME", "theme-color");
         // The background attribute is resolved against the passed context's theme, while the
         // broadcast goes out through the helper's own context.
         intent.putExtra("org.kustom.action.VAR_VALUE", Notifier.toHexColor(Notifier.resolveIntAttr(context, R.attr.backgroundColor, new TypedValue(), true)));
         this.context.sendBroadcast(intent);
      }

   }

   public final void sendTextColor(int style) {
      if (this.wallpaperTarget.getEnabled() || this.widgetTarget.getEnabled()) {
         Intent intent = new Intent("org.kustom.action.SEND_VAR");
         intent.putExtra("org.kustom.action.EXT_NAME", "niagara-launcher");
         intent.putExtra("org.kustom.action.VAR_NAME", "text-color");
         TypedValue typedValue = new TypedValue();
         // A fresh theme holds only the supplied style, so the text color comes from that style
         // rather than from the context's current theme.
         Resources.Theme theme = this.context.getResources().newTheme();
         theme.applyStyle(style, true);
         theme.resolveAttribute(R.attr.onWallpaperColor, typedValue, true);
         intent.putExtra("org.kustom.action.VAR_VALUE", Notifier.toHexColor(typedValue.data));
         this.context.sendBroadcast(intent);
      }

   }

   @Override
   public Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }

   public final void sendScreenState(ItemType type) {
      if (this.wallpaperTarget.getEnabled() || this.widgetTarget.getEnabled()) {
         Intent intent = new Intent("org.kustom.action.SEND_VAR");
         intent.putExtra("org.kustom.action.EXT_NAME", "niagara-launcher");
         intent.putExtra("org.kustom.action.VAR_NAME", "screen");
         int value;
         if (type == null) {
            value = -1;
         } else {
            // Ordinal 1 sends 0 and ordinal 2 sends 1. Every other ordinal, including 0, reads 0
            // from the table and falls to the default, which sends 2.
            switch(PreferenceHelper.WhenMappings.$EnumSwitchMapping$0[type.ordinal()]) {
            case 1:
               value = 0;
               break;
            case 2:
               value = 1;
               break;
            default:
               value = 2;
            }
         }

         intent.putExtra("org.kustom.action.VAR_VALUE", value);
         this.context.sendBroadcast(intent);
      }

   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker constructorMarker) {
      }
   }

   public static final class WhenMappings {
      public static final int[] $EnumSwitchMapping$0;

      static {
         // Unset entries stay 0, which matches no case label, so only ordinals 1 and 2 get a
         // branch of their own.
         int[] mapping = new int[ItemType.values().length];
         mapping[1] = 1;
         mapping[2] = 2;
         $EnumSwitchMapping$0 = mapping;
      }
   }

   // Appended: sends the state of a page as the page's kind; a null page sends -1.
   public final void sendScreenState(BaseHomeItem screen) {
      sendScreenState(screen == null ? null : screen.key);
   }
}
