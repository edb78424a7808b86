package dralalio.launcher.icon

import android.content.pm.ApplicationInfo
import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppIconLoader(
    private val imageView: AppCompatImageView,
    private val appInfo: ApplicationInfo,
    private val activity: ApplyIconPackActivity,
) {
    // Loads the icon off the calling thread, then shows it in the view.
    suspend fun load() {
        withContext(Dispatchers.IO) {
            // Icon loading can hit the disk, hence the IO dispatcher.
            appInfo.loadIcon(activity.packageManager)
        }.run {
            // Runs back on the caller's context after withContext returns, so call load() from the
            // main thread for the view update.
            imageView.setImageDrawable(this)
        }
    }
}
