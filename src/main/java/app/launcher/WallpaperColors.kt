package app.launcher

import android.app.WallpaperManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * The colors the home screen takes from the wallpaper: its primary color, the text and background
 * colors derived from it, and the fallback color family (0 indigo default, 1 orange, 2 red,
 * 3 purple, 4 indigo, 5 light blue, 6 teal, 7 light green, 8 yellow) that picks the tinted themes
 * below Material You. Saved to and read from the preferences under the WALLPAPER_* keys.
 */
data class WallpaperColors(
    val primary: Int,
    val titleText: Int,
    val bodyText: Int,
    val background: Int,
    val surface: Int,
    val colorFamily: Int,
) {

    /** Writes every color into the editor; the caller applies or commits it. */
    fun save(editor: SharedPreferences.Editor) {
        editor.putInt(KEY_PRIMARY, primary)
        editor.putInt(KEY_TITLE_TEXT, titleText)
        editor.putInt(KEY_BODY_TEXT, bodyText)
        editor.putInt(KEY_BACKGROUND, background)
        editor.putInt(KEY_SURFACE, surface)
        editor.putInt(KEY_COLOR_FAMILY, colorFamily)
    }

    companion object {
        const val KEY_PRIMARY = "dralalio.launcher.key.WALLPAPER_PRIMARY_COLOR"
        const val KEY_TITLE_TEXT = "dralalio.launcher.key.WALLPAPER_PRIMARY_TITLE_TEXT_COLOR"
        const val KEY_BODY_TEXT = "dralalio.launcher.key.WALLPAPER_PRIMARY_BODY_TEXT_COLOR"
        const val KEY_BACKGROUND = "dralalio.launcher.key.WALLPAPER_COLOR_PRIMARY_BACKGROUND"
        const val KEY_SURFACE = "dralalio.launcher.key.WALLPAPER_COLOR_PRIMARY_LARGE_SURFACE"
        const val KEY_COLOR_FAMILY = "dralalio.launcher.key.WALLPAPER_MATERIAL_YOU_FALLBACK_COLOR_FAMILY"

        /** Flag bit: the wallpaper wants dark text. */
        const val FLAG_DARK_TEXT = 1
        /** Flag bit: the wallpaper wants a dark background. */
        const val FLAG_DARK_BACKGROUND = 2

        /** Primary used when the wallpaper gives no color at all. */
        private const val DEFAULT_PRIMARY = 0xFF3F51B5.toInt()

        /**
         * Derives the set from one primary color and the flag bits (1 dark text, 2 dark
         * background). A fully transparent primary carries no color, so it gives null.
         */
        @JvmStatic
        fun fromPrimary(context: Context, primary: Int, flags: Int): WallpaperColors? {
            if (Color.alpha(primary) == 0) return null
            val opaque = ColorUtils.setAlphaComponent(primary, 0xFF)
            val darkBackground = (flags and FLAG_DARK_BACKGROUND) != 0

            // Text is drawn on the background below, as the theme's text follows the dark
            // background mode: near black on the light background, near white on the dark one,
            // with a trace of the primary; body text is the same, less opaque.
            val textBase = if (darkBackground) Color.WHITE else Color.BLACK
            val titleText = ColorUtils.blendARGB(textBase, opaque, 0.08f)
            val bodyText = ColorUtils.setAlphaComponent(titleText, 0xB3)
            // Backgrounds are the primary pulled toward black or white, the large surface less so.
            val shade = if (darkBackground) Color.BLACK else Color.WHITE
            val background = ColorUtils.blendARGB(opaque, shade, 0.85f)
            val surface = ColorUtils.blendARGB(opaque, shade, 0.7f)
            return WallpaperColors(opaque, titleText, bodyText, background, surface, colorFamilyOf(opaque))
        }

        /**
         * Reads the current wallpaper's colors (API 27 and later); with none, or on older
         * versions, the set is derived from the default primary.
         */
        @JvmStatic
        fun fromWallpaper(context: Context): WallpaperColors {
            var primary = DEFAULT_PRIMARY
            var flags = 0
            if (ApiLevels.isAtLeastApi27) {
                val colors = WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
                if (colors != null) {
                    primary = colors.primaryColor.toArgb()
                    val hints = if (ApiLevels.isAtLeastApi31) colors.colorHints else 0
                    if ((hints and android.app.WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0) flags = flags or FLAG_DARK_TEXT
                    if ((hints and android.app.WallpaperColors.HINT_SUPPORTS_DARK_THEME) != 0) flags = flags or FLAG_DARK_BACKGROUND
                }
            }
            return fromPrimary(context, primary, flags)
                ?: fromPrimary(context, DEFAULT_PRIMARY, flags)!!
        }

        /**
         * The tinted theme family nearest the color's hue; a near grey color has no meaningful
         * hue and gets family 0.
         */
        @JvmStatic
        fun colorFamilyOf(color: Int): Int {
            val hsl = FloatArray(3)
            ColorUtils.colorToHSL(color, hsl)
            if (hsl[1] < 0.1f || hsl[2] < 0.08f || hsl[2] > 0.92f) return 0
            val hue = hsl[0]
            return when {
                hue < 15f -> 2     // red
                hue < 40f -> 1     // orange
                hue < 70f -> 8     // yellow
                hue < 150f -> 7    // light green
                hue < 185f -> 6    // teal
                hue < 215f -> 5    // light blue
                hue < 255f -> 4    // indigo
                hue < 330f -> 3    // purple
                else -> 2          // red again past magenta
            }
        }
    }
}
