package app.launcher

import android.app.Activity
import androidx.core.app.ActivityCompat
import dralalio.launcher.model.PermissionState
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * One pending runtime permission request of a [PermissionChecker]: waits for the activity's
 * result for [permission], then leaves the checker's listeners and resumes [waiter] with the
 * answer. Results for other permissions are ignored.
 */
data class PermissionRequest(
    val checker: PermissionChecker,
    val permission: String,
    val waiter: CancellableContinuation<PermissionState>,
) : PermissionsChangeListener {

    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, results: Array<PermissionResult>) {
        val result = results.firstOrNull { it.permission == permission } ?: return
        checker.listeners.remove(this)
        if (waiter.isActive) {
            // Refused where the activity may no longer explain and ask again: denied for good.
            waiter.resume(when {
                result.granted -> PermissionState.GRANTED
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> PermissionState.DENIED_ONCE
                else -> PermissionState.DENIED_FOREVER
            })
        }
    }
}
