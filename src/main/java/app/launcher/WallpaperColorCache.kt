/*
 * Builds a launcher color palette from the current system wallpaper and skips the work when
 * nothing relevant has changed since the last successful run. The constructor snapshots the saved
 * wallpaper id and reference accent from SharedPreferences, along with the live id and system
 * accent, and refreshPalette compares them. When a refresh is needed, it reads platform wallpaper
 * colors on an IO thread, or falls back to extracting colors from a drawable, a thumbnail or a
 * live wallpaper's artwork. On API 31+ it may swap the primary color for the wallpaper color
 * nearest the system accent hue. The id and accent are saved only after a palette is produced.
 */
package app.launcher

import androidx.core.graphics.ColorUtils

import android.app.WallpaperColors
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.app.WallpaperManager.FLAG_SYSTEM
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperColorCache(
    val prefs: android.content.SharedPreferences,
    val context: Context,
    val wallpaperManager: WallpaperManager,
    val forceUpdate: Boolean,
) {
    /**
     * These four values are read once, at construction, so an instance reused after the wallpaper
     * or accent changes compares stale values.
     */
    val savedWallpaperId = prefs.getInt(KEY_WALLPAPER_ID, -1)
    val wallpaperId =
        if (ApiLevels.isAtLeastApi24) {
            // Below API 24 this is -1, and -1 forces a refresh on every call.
            wallpaperManager.getWallpaperId(FLAG_SYSTEM)
        } else {
            -1
        }
    /**
     * Below API 31, both the reference and the accent are 0, so this pair never triggers a refresh
     * there.
     */
    val paletteReferenceColor =
        if (ApiLevels.isAtLeastApi31) {
            prefs.getInt(KEY_MATERIAL_YOU_PALETTE_REFERENCE_COLOR, 0)
        } else {
            0
        }
    val accentColor =
        if (ApiLevels.isAtLeastApi31) {
            context.getColor(android.R.color.system_accent1_500)
        } else {
            0
        }

    suspend fun refreshPalette(): ColorCacheResult? {
        // Example: saved id 5, current id 5 and reference equal to accent gives no refresh and a
        // null result, the same null that a failed extraction returns.
        val needsRefresh = forceUpdate ||
            (wallpaperId != savedWallpaperId || wallpaperId == -1 || paletteReferenceColor != accentColor)
        if (!needsRefresh) return null

        val result = withContext(Dispatchers.IO) {
            val extracted = if (ApiLevels.isAtLeastApi27) {
                try {
                    val wp = wallpaperManager.getWallpaperColors(FLAG_SYSTEM)
                    if (wp != null) {
                        ExtractedWallpaperColors(
                            primaryColor = wp.primaryColor.toArgb(),
                            secondaryColor = wp.secondaryColor?.toArgb(),
                            tertiaryColor = wp.tertiaryColor?.toArgb(),
                            colorHints = try {
                                // A failed hint lookup is logged and treated as no hints, 0.
                                wp.colorHints
                            } catch (e: Exception) {
                                ErrorLogger.logException(e, "getColorHints not available")
                                0
                            },
                        )
                    } else null
                } catch (e: SecurityException) {
                    // Denied access leaves extracted null, so the drawable fallback below runs
                    // instead.
                    ErrorLogger.logException(e, null)
                    null
                }
            } else {
                null
            }

            val resolvedColors = extracted ?: run {
                val wpInfo: WallpaperInfo? = wallpaperManager.wallpaperInfo
                val drawable: Drawable? = if (wpInfo == null) {
                    // On API 27+ with a static wallpaper, the drawable is not read, so missing
                    // platform colors end the run with null.
                    if (!ApiLevels.isAtLeastApi27) {
                        try {
                            wallpaperManager.drawable
                        } catch (_: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                } else if (wpInfo.packageName != MUZEI_PACKAGE_NAME) {
                    wpInfo.loadThumbnail(context.packageManager)
                } else {
                    // Muzei live wallpaper: read its current artwork, which must not happen on the main thread
                    try {
                        // The resulting IllegalStateException is caught below and yields null;
                        // inside Dispatchers.IO this check passes.
                        check(Looper.myLooper() != Looper.getMainLooper()) {
                            "getCurrentArtworkBitmap cannot be called on the main thread"
                        }
                        val bitmap = context.contentResolver.openInputStream(MuzeiArtworkSource.contentUri)?.use {
                            BitmapFactory.decodeStream(it)
                        }
                        if (bitmap != null) BitmapDrawable(null, bitmap) else null
                    } catch (_: Throwable) {
                        null
                    }
                }

                if (drawable == null) return@run null
                val extractedColors = when {
                    drawable is BitmapDrawable -> {
                        val bitmap = drawable.bitmap
                        // A recycled bitmap cannot be read, so extraction is abandoned.
                        if (bitmap.isRecycled) return@run null
                        try {
                            ColorExtractor.extract(bitmap)
                        } catch (_: Exception) {
                            return@run null
                        }
                    }
                    else -> {
                        var srcW = drawable.intrinsicWidth
                        var srcH = drawable.intrinsicHeight
                        // Drawables with no intrinsic size, such as a plain ColorDrawable
                        // reporting -1, are rendered at 112x112 before scaling.
                        if (srcW <= 0 || srcH <= 0) {
                            srcW = 112
                            srcH = 112
                        }
                        val scaledSize = ColorExtractor.scaledSize(srcW, srcH)
                        val scaledBitmap = Bitmap.createBitmap(scaledSize.width, scaledSize.height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(scaledBitmap)
                        drawable.setBounds(0, 0, scaledBitmap.width, scaledBitmap.height)
                        drawable.draw(canvas)
                        val ec = ColorExtractor.extract(scaledBitmap)
                        scaledBitmap.recycle()
                        ec
                    }
                }
                // The first three extracted colors become primary, secondary and tertiary; absent
                // ones become null.
                ExtractedWallpaperColors(
                    primaryColor = extractedColors.colors[0],
                    secondaryColor = extractedColors.colors.getOrNull(1),
                    tertiaryColor = extractedColors.colors.getOrNull(2),
                    colorHints = extractedColors.colorHints,
                )
            } ?: return@withContext null
            var picked = resolvedColors.primaryColor
            if (ApiLevels.isAtLeastApi31) {
                // If the primary color's hue is far from the system accent, prefer the closest wallpaper color
                val accentHsl = FloatArray(3).also { ColorUtils.colorToHSL(accentColor, it) }
                val wallpaperHue = FloatArray(3).also { ColorUtils.colorToHSL(picked, it) }
                val diff = hueDistance(wallpaperHue[0], accentHsl[0])
                // Example: accent hue 200 and primary hue 30 give a distance of 170, above 12.25.
                // If saturation is at least 0.1, the nearest candidate is sought. A secondary at
                // hue 210, distance 10, is kept, while a best match 40 away reverts to primary
                // because 40 exceeds 22.5.
                if (diff > 12.25 && wallpaperHue[1] >= 0.1) {
                    val candidates = listOfNotNull(
                        resolvedColors.primaryColor,
                        resolvedColors.secondaryColor,
                        resolvedColors.tertiaryColor,
                    )
                    picked = candidates.minByOrNull { c ->
                        ColorUtils.colorToHSL(c, wallpaperHue)
                        hueDistance(wallpaperHue[0], accentHsl[0])
                    } ?: resolvedColors.primaryColor
                    ColorUtils.colorToHSL(picked, wallpaperHue)
                    val accentDiff = hueDistance(wallpaperHue[0], accentHsl[0])
                    if (accentDiff > 22.5) picked = resolvedColors.primaryColor
                }
            }

            val colorHints = resolvedColors.colorHints
            val hasDarkText = (colorHints and WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0
            val hasDarkTheme = (colorHints and WallpaperColors.HINT_SUPPORTS_DARK_THEME) != 0

            // A picked value of 0 ends the run with null, so the preferences stay unchanged and
            // the next call retries.
            if (picked == 0) return@withContext null

            // Forces full opacity before the palette is derived.
            val wallpaperColors = ColorUtils.setAlphaComponent(picked, 0xFF)
            val colors = app.launcher.WallpaperColors.fromPrimary(context, wallpaperColors, colorHints) ?: return@withContext null
            ColorCacheResult(colors = colors, darkTextHint = hasDarkText, lightText = hasDarkTheme)
        }

        // Saving only on success means a failed extraction is retried on the next call rather than
        // being cached as done.
        if (result != null) {
            with(prefs.edit()) {
                putInt(KEY_WALLPAPER_ID, wallpaperId)
                putInt(KEY_MATERIAL_YOU_PALETTE_REFERENCE_COLOR, accentColor)
                apply()
            }
        }
        return result
    }

    /**
     * Shortest distance around the hue circle, for hues in 0..360. Example: 350 and 10 give diff
     * 340, and min(20, 340) = 20.
     */
    fun hueDistance(a: Float, b: Float): Float {
        val diff = a - b
        return kotlin.math.min(360f - kotlin.math.abs(diff), kotlin.math.abs(diff))
    }

    /**
     * lightText comes from the dark-theme hint, and darkTextHint comes from the dark-text hint.
     */
    class ColorCacheResult(
        val colors: app.launcher.WallpaperColors,
        val darkTextHint: Boolean,
        val lightText: Boolean
    )

    /**
     * Common carrier for colors from either the platform API or local extraction, so the picking
     * logic handles both alike.
     */
    data class ExtractedWallpaperColors(
        val primaryColor: Int,
        val secondaryColor: Int?,
        val tertiaryColor: Int?,
        val colorHints: Int,
    )

    companion object {
        /**
         * Preference keys for the last successful wallpaper id and accent color; they are written
         * together in refreshPalette.
         */
        private const val KEY_WALLPAPER_ID = "dralalio.launcher.key.WALLPAPER_ID"
        private const val KEY_MATERIAL_YOU_PALETTE_REFERENCE_COLOR =
            "dralalio.launcher.key.MATERIAL_YOU_PALETTE_REFERENCE_COLOR"
        private const val MUZEI_PACKAGE_NAME = "net.nurik.roman.muzei"
    }
}
