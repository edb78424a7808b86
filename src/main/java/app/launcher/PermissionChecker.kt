/*
 * Checks Android runtime permissions and usage-stats access, asks the system for missing
 * permissions, and queues a dialog that explains why a permission is needed. A request first
 * checks the current grant. If the permission is missing, the request suspends and posts work
 * through koin's referenceCache to reach an activity. That work stores a PermissionRequest holding
 * the suspended caller in listeners and then shows the system prompt. The caller waits at most ten
 * seconds. listeners and permissionListeners are thread-safe lists that outlive each single
 * request.
 */
package app.launcher

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.model.PermissionState
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PermissionChecker(
    val context: Context,
    private val koin: HomeActivityController
) : KoinComponent {

    private val dialogManager: DialogManager by inject()
    val listeners = CopyOnWriteArrayList<PermissionRequest>()
    /**
     * On API 31 and above the app asks only for coarse location; on older levels it asks for fine
     * location.
     */
    val locationPermission = if (ApiLevels.isAtLeastApi31) {
        Manifest.permission.ACCESS_COARSE_LOCATION
    } else {
        Manifest.permission.ACCESS_FINE_LOCATION
    }

    /**
     * It is re-checked on every read, so it follows grants or revocations made in system settings.
     */
    val canReadCalendar: Boolean get() {
        return isPermissionGranted(Manifest.permission.READ_CALENDAR)
    }

    /**
     * Usage-stats access is an app op, not a runtime permission, so it is read from AppOpsManager
     * for this app's uid and package. Only MODE_ALLOWED counts, so default, ignored or errored
     * modes give false.
     */
    fun hasUsageStatsAccess(): Boolean {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

        // API 29 and above use unsafeCheckOpNoThrow, and older levels use the deprecated
        // checkOpNoThrow. Neither call throws when the check fails.
        val mode = if (ApiLevels.isAtLeastApi29) {
            appOpsManager.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
        } else {
            @Suppress("DEPRECATION")
            appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
        }

        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * It returns GRANTED at once, with no prompt, when the permission is already held. Otherwise
     * the state comes from whatever resumes the waiter, and a timeout turns into DENIED_ONCE.
     */
    suspend fun requestPermissionState(permission: String): PermissionState {
        return if (isPermissionGranted(permission)) {
            PermissionState.GRANTED
        } else {
            // Gives up after ten seconds without a result.
            withTimeoutOrNull(10_000L) {
                suspendCancellableCoroutine<PermissionState> { waiter ->
                    val referenceCache = koin.referenceCache
                    referenceCache.pending.set(true)
                    referenceCache.postValue { reference ->
                        val request = PermissionRequest(this@PermissionChecker, permission, waiter)

                        // The waiter is not resumed here. It travels inside the PermissionRequest
                        // left in listeners, and contains relies on that class's equality to avoid
                        // adding a second request equal to one already there.
                        if (!listeners.contains(request)) {
                            listeners.add(request)
                        }

                        // Cancellation includes the ten-second timeout, so removing the request
                        // here keeps a stale one from staying in listeners.
                        waiter.invokeOnCancellation {
                            listeners.remove(request)
                        }

                        val activity = reference.get()
                        // If the activity reference has been cleared, no system prompt appears,
                        // and the call can only end by cancellation or by timeout, which gives
                        // DENIED_ONCE.
                        if (activity != null) {
                            ActivityCompat.requestPermissions(activity, arrayOf(permission), PERMISSION_REQUEST_CODE)
                        }
                    }
                }
            } ?: PermissionState.DENIED_ONCE
        }
    }

    fun showRationaleDialog(
        messageRes: Int,
        onGrant: suspend () -> Boolean
    ) {
        // Because autoDismiss is off, the cancel button has to dismiss the dialog through its
        // scope explicitly.
        dialogManager.enqueueNewDialog(cancelable = false) {
            setTitle(R.string.dialog_permission_required_title)
            DialogBuilder.Builder.setMessageChecked(this, messageRes, false, 2)
            // The grant runs in the dialog's scope and closes the dialog when it is done.
            @Suppress("UNCHECKED_CAST")
            DialogBuilder.Builder.setMessageAndButtons(this, R.string.button_grant_permission, 0, 0, false,
                ViewCollector(onGrant as Function1<Continuation<Boolean>, Any?>, this@PermissionChecker), 14)
            autoDismiss = false
            setSecondaryButton(R.string.button_cancel) { scope, _ -> scope.dismiss() }
        }
    }

    companion object {
        /**
         * This one request code is passed with every requestPermissions call made here.
         */
        private const val PERMISSION_REQUEST_CODE = 0x151E
    }

    /** Listeners told the results of every permission request, not only of one awaited permission. */
    val permissionListeners = CopyOnWriteArrayList<PermissionsChangeListener>()

    /** Adds a listener of permission results; one already added is not added twice. */
    fun addListener(listener: PermissionsChangeListener) {
        // addIfAbsent checks and adds in one atomic step, unlike the separate contains and add
        // used on listeners.
        permissionListeners.addIfAbsent(listener)
    }

    /** Whether [permission] is granted; the same as [isPermissionGranted]. */
    fun hasPermission(permission: String): Boolean = isPermissionGranted(permission)

    /** Asks for [permission] when it is not granted yet and gives the state it ends in. */
    suspend fun requestPermission(permission: String): PermissionState = requestPermissionState(permission)
}
