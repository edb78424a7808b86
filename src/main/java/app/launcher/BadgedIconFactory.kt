package app.launcher

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.UserHandle

/**
 * Draws icon pack drawables as launcher icons for one icon loader: sized to the launcher's icon
 * canvas, with the work-profile badge of [user] when [badged].
 */
class BadgedIconFactory(private val loader: IconLoader2) {
    fun drawBadgedBitmap(drawable: Drawable, user: UserHandle, useFromPackage: Boolean, badged: Boolean): Bitmap =
        loader.drawBadgedBitmap(drawable, user, useFromPackage, badged)
}
