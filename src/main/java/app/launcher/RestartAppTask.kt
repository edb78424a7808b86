/*
 * After a one-second pause, sets an RTC alarm that launches HomeActivity about 100 ms later, then
 * ends the process with exit code 0 so the app starts again fresh. If no AlarmManager can be
 * obtained, it shows the unknown-error toast and the process keeps running.
 */
package app.launcher

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

class RestartAppTask(private val contextHolder: ContextHolder) {
    suspend fun run() {
        delay(1000)

        val ctx = contextHolder.host.context

        // Schedule the home screen to start again shortly, then end the process
        ContextCompat.getSystemService(ctx, AlarmManager::class.java)?.apply {
            val id = 15476
            fun flags() =
                if (ApiLevels.isAtLeastApi31)
                    PendingIntent.FLAG_IMMUTABLE
                else
                    0

            val mIntent = Intent(ctx, HomeActivity::class.java)
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code and
            // intent, so each run sets up a new one.
            val addFlags: Int = flags() or PendingIntent.FLAG_CANCEL_CURRENT
            val pm = PendingIntent.getActivity(ctx, id, mIntent, addFlags)
            // RTC counts in wall-clock time, which matches currentTimeMillis below, and it does
            // not wake a sleeping device.
            val alarmType: Int = AlarmManager.RTC
            val triggerAt = System.currentTimeMillis() + 100
            set(alarmType, triggerAt, pm)
            // The alarm must be set before this call. Nothing after it runs, including the toast
            // branch.
            exitProcess(0)
        } ?: run {
            ctx.toast(R.string.error_unknown)
        }
    }
}

/** Shows the string as a short toast. */
private fun android.content.Context.toast(@androidx.annotation.StringRes resId: Int) {
    android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show()
}
