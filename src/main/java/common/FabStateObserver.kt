package common

import androidx.lifecycle.Observer
import app.launcher.FabState
import app.launcher.PreferenceSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dralalio.launcher.ui.HomeActivity

/**
 * Shows the large button with the image its state carries, and hides it while there is no state.
 */
class FabStateObserver(
    private val preferences: PreferenceSet,
    private val fab: FloatingActionButton,
    private val activity: HomeActivity,
) : Observer<FabState?> {

    override fun onChanged(value: FabState?) {
        // The activity may be finishing while the last state arrives; its views are left alone.
        if (activity.isDestroyed) return
        if (value == null) {
            fab.hide()
            return
        }
        fab.setImageDrawable(value.image)
        fab.show()
    }
}
