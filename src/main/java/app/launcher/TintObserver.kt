package app.launcher

import androidx.lifecycle.Observer

/**
 * Keeps the home screen's tint layer in step with the wallpaper colors: each new set paints the
 * layer with its background color.
 */
class TintObserver(private val tintView: BackgroundTintView) : Observer<WallpaperColors> {
    override fun onChanged(value: WallpaperColors) {
        if (tintView.color != value.background) {
            tintView.color = value.background
            tintView.invalidate()
        }
    }
}
