/*
 * Shows a dialog built from the notification listener's batch manager inside an otherwise empty
 * activity, and finishes the activity either when there is no batch manager or when the dialog's
 * completion callback runs. onCreate applies the theme and layout first, then, on the lifecycle
 * scope, waits for combine() before passing the request to the dialog manager; onDestroy dismisses
 * whatever dialog is current.
 */
package dralalio.launcher.notification.batching

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.launcher.CombiningCollector
import app.launcher.HostActivity
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import kotlinx.coroutines.launch

class BatchedNotificationsActivity : HostActivity() {
    override var rootView: ViewGroup? = null
    /**
     * The same value is passed as the dialog priority in onCreate.
     */
    override fun getLayoutMode(): Int = 6
    override fun getSystemUiFlags(): Int = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(launcherComponent!!.wallpaperController.getDetailsThemeRes())
        setContentView(R.layout.empty_activity)
        rootView = findViewById<ViewGroup>(R.id.root_view)

        val notificationsRepository = NotificationListener.getInstance()
        val batchManager = notificationsRepository?.batchManager
        // Without a listener instance or a batch manager, there is nothing to show, so the
        // activity closes at once.
        if (batchManager == null) {
            finish()
            return
        }
        
        // Closes the activity once the dialog is done
        val request = CombiningCollector(batchManager) {
            // The guard keeps the callback from calling finish again if the activity is already
            // finishing.
            if (!isFinishing) finish()
        }

        lifecycleScope.launch {
            request.combine()
            launcherComponent!!.dialogManager.showDialog(request, priority = getLayoutMode())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        launcherComponent!!.dialogManager.dismissCurrent(false)
    }
}
