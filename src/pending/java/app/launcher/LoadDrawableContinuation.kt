package app.launcher

import android.content.Context
import android.graphics.drawable.Drawable

suspend fun DataItem.loadDrawable(context: Context): Drawable? {
    return loadIconAsync(context)
}
