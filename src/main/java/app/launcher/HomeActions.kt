/*
 * Opens the system home-settings screen, falling back to starting the home intent while a
 * placeholder activity is briefly enabled. Provides two suspend retry loops that double their
 * delay up to a cap, reads 0/1 system settings, checks whether this package resolves as the home
 * activity, and plays a short haptic click. The methods keep no shared state; vibrateIfEnabled
 * reads its settings through readSettingFlag.
 */
package app.launcher

import kotlinx.coroutines.delay

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.ui.FakeActivity
import dralalio.launcher.util.BRException

object HomeActions {
    fun openHomeSettings(context: Context, anchor: View?) {
        val intent = Intent(Settings.ACTION_HOME_SETTINGS).apply {
            IntentUtils.addLaunchFlags(this, false)
            sourceBounds = anchor?.let { ViewUtilsKt.getScreenRect(it) }
        }
        // Options built from the anchor view are preferred; default options are used when that
        // returns null.
        val options = ActivityOptionsHelper.makeOptions(anchor)
            ?: ActivityOptionsHelper.makeDefaultOptions(context)
        // A missing activity shows a toast, and any other exception is reported; both set opened
        // to false so the fallback below runs.
        val opened = try {
            context.startActivity(intent, options)
            true
        } catch (_: ActivityNotFoundException) {
            ToastHelper.show(context, R.string.error_app_not_available, context, 0)
            false
        } catch (e: Exception) {
            ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null)
            false
        }

        if (!opened) {
            // Enable the placeholder activity only while the home intent is started
            try {
                val pm = context.packageManager
                val fakeAlias = ComponentName(context, FakeActivity::class.java)
                // Toggle on
                pm.setComponentEnabledSetting(
                    fakeAlias,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )

                context.startActivity(
                    Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )

                // Reset to the manifest default
                pm.setComponentEnabledSetting(
                    fakeAlias,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP
                )
            } catch (_: ActivityNotFoundException) {
                ToastHelper.show(context, R.string.error_unknown, context, 0)
            } catch (e: Exception) {
                Toast.makeText(context,
                    context.getString(R.string.error_unknown), Toast.LENGTH_SHORT
                ).show()
                ErrorLogger.logException(e, null)
            }
        }
    }

    /**
     * Calls block with attempt indexes 0 to maxAttempts-1 and returns its first result. An error
     * that shouldRetry rejects returns null at once. Waits double and are capped: with 500 initial
     * and 2000 max, the waits are 500, 1000, 2000, 2000.
     */
    suspend fun <T : Any?> retryWithBackoff(
        maxAttempts: Int,
        initialDelayMillis: Long,
        maxDelayMillis: Long,
        shouldRetry: (Exception) -> Boolean,
        block: suspend (attempt: Int) -> T
    ): T? {
        var currentDelay = initialDelayMillis
        // The return inside the lambda leaves the whole function, because repeat is inline; with
        // maxAttempts of 1 or less, this loop runs zero times.
        repeat(maxAttempts - 1) { attempt ->
            try {
                return block(attempt)
            } catch (e: Exception) {
                if (shouldRetry(e)) {
                    delay(currentDelay)
                    currentDelay = minOf(
                        (currentDelay * 2.0).toLong(),
                        maxDelayMillis
                    )
                } else {
                    return null
                }
            }
        }

        return try {
            block(maxAttempts - 1)
        } catch (e: Exception) {
            // shouldRetry still sees the final error, but its answer is ignored and null is
            // returned.
            shouldRetry(e)
            null
        }
    }

    /**
     * Only BRException is retried; any other exception propagates to the caller. With the
     * defaults, waits go 500, 1000, … 32000, then stay at 64000, and attempts are practically
     * unbounded.
     */
    suspend fun <T : Any?> retryOnError(
        maxAttempts: Int = Int.MAX_VALUE,
        initialDelayMillis: Long = 500L,
        maxDelayMillis: Long = 64000L,
        block: suspend (attempt: Int) -> T
    ) {
        var currentDelay = initialDelayMillis
        repeat(maxAttempts - 1) { attempt ->
            try {
                block(attempt)
                return
            } catch (_: BRException) {
                delay(currentDelay)
                currentDelay = minOf(
                    (currentDelay * 2.0).toLong(),
                    maxDelayMillis
                )
            }
        }

        try {
            block(maxAttempts - 1)
        } catch (_: BRException) {
            // The last failure is dropped
        }
    }

    fun readSettingFlag(resolver: ContentResolver, key: String): Boolean? {
        return try {
            // Only a stored 1 gives true; any other integer gives false, and a missing key gives
            // null so callers can try another setting.
            Settings.System.getInt(resolver, key) == 1
        } catch (_: Settings.SettingNotFoundException) {
            null
        }
    }

    fun isDefaultLauncher(context: Context): Boolean {
        val pm = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val info = pm.resolveActivity(intent, 0)
        return try {
            // True only when the resolved home activity belongs to this package; a null resolution
            // gives false.
            info?.activityInfo != null
                    && context.packageName == info?.activityInfo?.packageName
        } catch (e: Exception) {
            ErrorLogger.logException(e, null)
            // An exception while comparing counts as being the default launcher.
            true
        }
    }

    fun vibrateIfEnabled(context: Context): Boolean {
        val resolver = context.contentResolver
        // VIBRATE_ON is tried first, then HAPTIC_FEEDBACK_ENABLED; if neither setting exists,
        // vibration is allowed.
        val enabled = readSettingFlag(resolver, Settings.System.VIBRATE_ON)
            ?: readSettingFlag(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED)
            ?: true

        if (!enabled) return false

        val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (!vibrator.hasVibrator()) return false

        // Newer APIs play the predefined click. API 26 to 28 plays a waveform that alternates off
        // and on (0 off, 10 on, 20 off, 30 on), and -1 means it does not repeat. Older devices
        // vibrate once for 30 ms.
        when {
            ApiLevels.isAtLeastApi29 -> {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            }
            ApiLevels.isAtLeastApi26 -> {
                vibrator.vibrate(
                    VibrationEffect.createWaveform(
                        longArrayOf(0L, 10L, 20L, 30L),
                        -1
                    )
                )
            }
            else -> {
                @Suppress("DEPRECATION")
                vibrator.vibrate(30L)
            }
        }
        // True means a vibration was requested, not that the device confirmed it.
        return true
    }

    // ---- The object as Java callers name it ----
    @JvmField
    val instance: HomeActions = this
}
