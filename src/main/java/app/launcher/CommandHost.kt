package app.launcher

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference

/**
 * The action log's entry that ends an automation request on the activity that made it: with an
 * intent it answers OK with that intent, without one it answers cancelled; then it finishes.
 */
class CommandHost(val result: Intent?, val label: String?) : (WeakReference<HostActivity>) -> Unit {
    override fun invoke(ref: WeakReference<HostActivity>) {
        val activity = ref.get() ?: return
        activity.setResult(if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
        activity.finish()
    }
}
