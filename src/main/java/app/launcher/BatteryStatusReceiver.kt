/*
 * Listens for battery-change broadcasts, turns each one into a percentage string and a charging
 * flag, and after a 400 ms debounce stores the result and asks the AtAGlanceState to update. A
 * registered flag keeps register and unregister idempotent, and the home activity's resume and
 * pause callbacks drive them.
 */
package app.launcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.math.roundToInt

// Tracks the device battery level as a percentage, plus whether the device is currently charging, by listening for
// ACTION_BATTERY_CHANGED broadcasts. Status changes are collected with a 400 ms debounce and then
// propagated to the AtAGlanceState via update().
//
// Also implements ResumeCallback so the receiver can be registered and unregistered through the home activity
// lifecycle callbacks.
internal class BatteryStatusReceiver(
    private val koinScope: AtAGlanceState
) : BroadcastReceiver(), ResumeCallback, KoinComponent {

    /**
     * These property initializers run before the init block, which needs context, coroutineScope
     * and lifecycleCallbacks.
     */
    private val context: Context = get()
    private val coroutineScope: CoroutineScope = get()
    private val lifecycleCallbacks: HomeActivityLifecycleCallbacks = get<HomeActivityController>().lifecycleCallbacks

    var batteryStatus: BatteryStatus? = null

    /**
     * The seed value is emitted too, so if no broadcast replaces it within 400 ms, batteryStatus
     * becomes this empty-percentage status.
     */
    private val statusState: MutableStateFlow<BatteryStatus> = MutableStateFlow(value = BatteryStatus("", false))

    val batteryFilter: IntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

    private var registered: Boolean = false

    init {
        // Receiver registration starts at construction, and the flag stops a later onResume from
        // registering the receiver a second time.
        if (!registered) {
            context.registerReceiver(this, batteryFilter)
            registered = true
        }

        if (!lifecycleCallbacks.callbacks.contains(this)) {
            lifecycleCallbacks.callbacks.add(this)
        }

        // The collector lives as long as coroutineScope does, so a burst of broadcasts within 400
        // ms yields one update with the last status.
        coroutineScope.launch {
            statusState
                .debounce(timeoutMillis = 400)
                .collect {
                    batteryStatus = it

                    koinScope.update()
                }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Float math keeps the fraction before rounding, so a level of 37 on a scale of 50 gives
        // 74.0, which becomes "74%".
        val multiply = level * 100.0f / scale

        val newStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A missing status reads as -1 and counts as not charging, while a full battery counts as
        // charging.
        val isCharging = newStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                newStatus == BatteryManager.BATTERY_STATUS_FULL

        val newBatteryStatus = BatteryStatus(
            percentage = "${multiply.roundToInt()}%",
            isCharging = isCharging
        )

        // Data class equality compares both the percentage and the charging flag.
        if (statusState.value != newBatteryStatus) {
            statusState.value = newBatteryStatus
        }
    }

    override fun onResume() = register()

    override fun onPause() = unregister()

    fun register() {
        if (!registered) {
            context.registerReceiver(this, batteryFilter)
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }

    data class BatteryStatus(
        val percentage: String,
        val isCharging: Boolean
    )
}
