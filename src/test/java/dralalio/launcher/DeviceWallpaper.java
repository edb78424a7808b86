package dralalio.launcher;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The stand-in device's wallpaper: it has none, so it has no colours, until a test sets a new one
 * ({@link #set}), whose colours Android then tells the listeners of (Robolectric's own shadow of
 * the wallpaper service reaches for a class of a later Android than the one it runs).
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    private static WallpaperColors colors;
    private static final Set<WallpaperManager.OnColorsChangedListener> listeners = new LinkedHashSet<>();

    @Implementation
    protected WallpaperColors getWallpaperColors(int which) {
        return colors;
    }

    @Implementation
    protected void addOnColorsChangedListener(WallpaperManager.OnColorsChangedListener listener, Handler handler) {
        listeners.add(listener);
    }

    /** A new system wallpaper of the given colours, called on the main thread as Android calls its listeners. */
    public static void set(WallpaperColors newColors) {
        colors = newColors;
        for (WallpaperManager.OnColorsChangedListener listener : new ArrayList<>(listeners)) {
            listener.onColorsChanged(newColors, WallpaperManager.FLAG_SYSTEM);
        }
    }

    /** The process's listeners go with it, and the device has no wallpaper again. */
    static void reset() {
        colors = null;
        listeners.clear();
    }
}
