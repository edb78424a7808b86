package app.launcher

import androidx.lifecycle.Observer

/**
 * Keeps a host activity in the current theme colors: each new set of colors becomes the
 * background of its window. No colors yet leaves the window as it is. Home's window shows the
 * wallpaper: its tint layer takes the colors (and the dim setting).
 */
class TintUpdater(private val activity: HostActivity) : Observer<ThemeColors?> {
    override fun onChanged(value: ThemeColors?) {
        val colors = value ?: return
        if (activity is dralalio.launcher.ui.HomeActivity) return
        activity.window.decorView.setBackgroundColor(colors.backgroundColor)
    }
}
