package app.launcher

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Reads the main colours and the dark-text / dark-theme hints of a wallpaper bitmap, for systems
 * that cannot report them (below API 27, or when the wallpaper service refuses). Works on at most
 * [MAX_AREA] pixels, like the platform's own extraction.
 */
object ColorExtractor {
    /** The platform extracts from at most 112 x 112 pixels. */
    const val MAX_AREA = 112 * 112

    /** Same bits as WallpaperColors.HINT_SUPPORTS_DARK_TEXT and HINT_SUPPORTS_DARK_THEME. */
    const val HINT_SUPPORTS_DARK_TEXT = 1
    const val HINT_SUPPORTS_DARK_THEME = 2

    private const val MAX_COLORS = 3
    private const val MAX_DARK_AREA = 0.05f
    private const val DARK_PIXEL_LUMINANCE = 0.45f
    private const val BRIGHT_IMAGE_MEAN_LUMINANCE = 0.75f
    private const val DARK_THEME_MEAN_LUMINANCE = 0.25f

    /** Colours, most frequent first (never empty), and the hint bits. */
    class Result(val colors: List<Int>, val colorHints: Int)

    /** The size, with the same aspect ratio, whose area fits in [MAX_AREA]; smaller sizes stay. */
    fun scaledSize(width: Int, height: Int): Size {
        val area = width * height
        if (area <= MAX_AREA) return Size(width, height)
        val scale = sqrt(MAX_AREA.toDouble() / area)
        return Size((width * scale).roundToInt().coerceAtLeast(1), (height * scale).roundToInt().coerceAtLeast(1))
    }

    fun extract(bitmap: Bitmap): Result {
        val size = scaledSize(bitmap.width, bitmap.height)
        val scaled = if (size.width != bitmap.width || size.height != bitmap.height) {
            Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
        } else bitmap
        val pixels = IntArray(scaled.width * scaled.height)
        scaled.getPixels(pixels, 0, scaled.width, 0, 0, scaled.width, scaled.height)
        if (scaled !== bitmap) scaled.recycle()

        // Colours are counted in buckets of 4 bits per channel; each bucket reports the mean of
        // its pixels, so near-identical shades add up to one colour.
        val counts = HashMap<Int, IntArray>()
        var luminanceSum = 0.0
        var darkPixels = 0
        var opaquePixels = 0
        for (pixel in pixels) {
            if (Color.alpha(pixel) < 128) continue
            opaquePixels++
            val luminance = ColorUtils.calculateLuminance(pixel)
            luminanceSum += luminance
            if (luminance < DARK_PIXEL_LUMINANCE) darkPixels++
            val r = Color.red(pixel)
            val g = Color.green(pixel)
            val b = Color.blue(pixel)
            val key = ((r shr 4) shl 8) or ((g shr 4) shl 4) or (b shr 4)
            val bucket = counts.getOrPut(key) { IntArray(4) }
            bucket[0]++
            bucket[1] += r
            bucket[2] += g
            bucket[3] += b
        }
        if (opaquePixels == 0) return Result(listOf(Color.BLACK), HINT_SUPPORTS_DARK_THEME)

        val colors = counts.values
            .sortedByDescending { it[0] }
            .take(MAX_COLORS)
            .map { Color.rgb(it[1] / it[0], it[2] / it[0], it[3] / it[0]) }

        val meanLuminance = luminanceSum / opaquePixels
        var hints = 0
        // Dark text needs a bright image with almost no dark area; a dark theme a dark image.
        if (meanLuminance > BRIGHT_IMAGE_MEAN_LUMINANCE && darkPixels < opaquePixels * MAX_DARK_AREA) {
            hints = hints or HINT_SUPPORTS_DARK_TEXT
        }
        if (meanLuminance < DARK_THEME_MEAN_LUMINANCE) {
            hints = hints or HINT_SUPPORTS_DARK_THEME
        }
        return Result(colors, hints)
    }
}
