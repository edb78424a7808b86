package app.launcher

import android.app.Activity

/** Told the results of every runtime permission request an activity of the app made. */
interface PermissionsChangeListener {
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, results: Array<PermissionResult>)
}
