package app.launcher

import android.net.Uri

/** Where the Muzei live wallpaper publishes its current artwork image. */
object MuzeiArtworkSource {
    val contentUri: Uri = Uri.parse("content://com.google.android.apps.muzei/artwork")
}
