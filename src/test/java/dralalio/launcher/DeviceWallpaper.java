package dralalio.launcher;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The stand-in device's wallpaper: it has none, so it has no colours (Robolectric's own shadow
 * of the wallpaper service reaches for a class of a later Android than the one it runs).
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {

    @Implementation
    protected WallpaperColors getWallpaperColors(int which) {
        return null;
    }
}
