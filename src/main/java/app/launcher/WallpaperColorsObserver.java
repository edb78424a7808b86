/*
 * Extends the sync service to follow wallpaper colors. On a dark-mode change it registers itself
 * again with the wallpaper manager, applies the mode and, only when dark, reloads the wallpaper
 * colors. A colors change triggers a reload only when the system-wallpaper bit is set.
 */
package app.launcher;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.dialog.DialogManager;
import kotlinx.coroutines.CoroutineScope;

public final class WallpaperColorsObserver extends SyncService implements WallpaperManager.OnColorsChangedListener {
    public WallpaperColorsObserver(CoroutineScope scope, Context applicationContext, SharedPreferences sharedPreferences, HomeActivityController activityController, DialogManager dialogManager, PreferenceHelper prefs) {
        super(scope, applicationContext, sharedPreferences, activityController, dialogManager, prefs);
    }

    @Override
    public void onDarkModeChanged(boolean darkMode) {
        // Removing the listener before adding it keeps it registered at most once, however often
        // the mode changes.
        getWallpaperManager().removeOnColorsChangedListener(this);
        getWallpaperManager().addOnColorsChangedListener(this, null);
        applyDarkMode(darkMode);
        if (darkMode){
            reloadWallpaperColors(false, false);
        }
    }

    @Override
    public void onColorsChanged(WallpaperColors wallpaperColors, int i) {
        // Bit 1 is WallpaperManager.FLAG_SYSTEM, so a change to the lock screen alone (flags 2) is
        // ignored, while flags 3 passes.
        if ((i & 1) == 1) {
            reloadWallpaperColors(true, false);
        }

    }
}
