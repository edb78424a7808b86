package app.launcher

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.math.ceil

/**
 * Draws a short text, such as an emoji, into a square drawable of a given size, so that it can
 * stand where an icon goes.
 */
class TextIconLoader(private val context: Context) {
    fun load(text: String, sizeDp: Float = 20f): Drawable {
        val size = ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.resources.displayMetrics)).toInt()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size * 0.8f
            textAlign = Paint.Align.CENTER
        }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // The text is centred on the square: horizontally by the alignment, vertically by the
        // middle of its ascent and descent.
        val y = size / 2f - (paint.ascent() + paint.descent()) / 2f
        Canvas(bitmap).drawText(text, size / 2f, y, paint)
        return BitmapDrawable(context.resources, bitmap).apply { setBounds(0, 0, size, size) }
    }
}

/** Where a page gets the loaders for its text icons. */
class IconLoaders(private val context: Context) {
    fun createIconLoader(): TextIconLoader = TextIconLoader(context)
}

val ActionScope.navigation: IconLoaders get() = IconLoaders(context)

/**
 * A text row (view type 14) naming one person, e.g. on the credits page: its text in the colour
 * given (a colour value, or else a colour resource; neither keeps the theme's), with an optional
 * text icon before it and an optional badge after it.
 */
class ViewHolderTarget(
    owner: ActionScope,
    private val loader: TextIconLoader,
    val text: String,
    @ColorRes val colorRes: Int = 0,
    val color: Int = 0,
    val icon: String? = null,
    val badge: String? = null,
) : HomeItem(owner, 14, 0L, 4) {
    /** Set while an animation of the row's icon is under way; the task ending it clears it. */
    @JvmField var animationPending = false
    /** The icon drawn for [icon], which the row falls back to after an animation. */
    @JvmField var defaultDrawable: Drawable? = null

    override fun bindItem(tileViewHolder: TileViewHolder) {
        val view = (tileViewHolder as TextTileViewHolder).text
        view.text = text
        val textColor = when {
            color != 0 -> color
            colorRes != 0 -> ContextCompat.getColor(view.context, colorRes)
            else -> null
        }
        if (textColor != null) view.setTextColor(textColor)
        else view.setTextColor(tileViewHolder.defaultTextColors)
        if (defaultDrawable == null && icon != null) defaultDrawable = loader.load(icon)
        val end = badge?.let { loader.load(it) }
        view.setCompoundDrawablesRelative(defaultDrawable, null, end, null)
    }

    override fun isSameContent(other: HomeItem): Boolean =
        super.isSameContent(other) && other is ViewHolderTarget && other.text == text &&
            other.color == color && other.colorRes == colorRes && other.icon == icon && other.badge == badge
}
