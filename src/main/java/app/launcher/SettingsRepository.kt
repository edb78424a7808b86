/*
 * Keeps two in-memory lock screen flags in step with SharedPreferences and works out the
 * workaround flag from other state. Both fields are read at construction, and the class then
 * registers itself as a change listener, so later writes to either key update them. A coroutine
 * started at construction recomputes the workaround flag from test mode, the lock screen action
 * flag and a package lookup in the database. That result stays in memory and is never written back
 * to preferences, so a later change to the stored key overwrites it.
 */
package app.launcher

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.provider.Settings
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.lock_screen.LockScreenService
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsRepository(
    val scope: CoroutineScope,
    val context: Context,
    val prefs: SharedPreferences,
    val database: Database,
    val lockScreenStore: DialogBuilderHelper,
    val appHelper: BackHandler,
    val dialogManager: DialogManager
) :
    OnSharedPreferenceChangeListener {
    /* Current lock screen action state */
    var lockScreenActionEnabled = readLockScreenActionEnabled()

    /* Current use lock screen workaround state */
    var useLockScreenWorkaround = prefs.getBoolean("dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND", false)

    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
        // The workaround state follows the installed apps from the start.
        scope.launch { refreshWorkaroundState() }
    }

    fun showEnableDialog() {
        // The lambda runs with the dialog builder as its receiver, and the builder is given a name
        // here so that each setter call says which object it acts on.
        dialogManager.enqueueNewDialog { val builderFactory = this
            builderFactory.setTitle(R.string.pref_lock_screen_implementation)
            builderFactory.layout = R.layout.dialog_content_enable_setting
            builderFactory.settings = EnableSettings
            builderFactory.message = builderFactory.context.getStringOrDefault(
                R.string.concatenation_double_newline,
                R.string.accessibility_service_disabled_v2,
                R.string.accessibility_service_summary_v2
            )
            // The toggle always starts unchecked, while setSettingState below gets the stored
            // action flag as freshly read and a callback that opens the accessibility settings.
            builderFactory.isChecked = false
            builderFactory.setPositiveButton(
                R.string.button_i_understand,
                onClick = UnderstandCallback(this@SettingsRepository)
            )
            builderFactory.setSettingState(
                readLockScreenActionEnabled(),
                OpenAccessibilitySettings(this@SettingsRepository)
            )
        }
    }

    /**
     * The secure setting holds all enabled services as one string of flattened component names,
     * and it is null when none are enabled, which gives false.
     */
    fun isAccessibilityServiceEnabled(): Boolean {
        val settingValue = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )

        if (settingValue != null) {
            val serviceComponentName = ComponentName(context, LockScreenService::class.java)
            // Both the full and the short flattened forms are checked because an entry may be
            // stored in either form, and the match is a substring test.
            if (settingValue.contains(serviceComponentName.flattenToString()) ||
                settingValue.contains(serviceComponentName.flattenToShortString())
            ) {
                return true
            }
        }

        return false
    }

    fun readLockScreenActionEnabled()
            = prefs.getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false)

    /* Callback for Preference state */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        // A null key matches neither branch, so both fields keep their current values.
        if (key == "dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED") {
            lockScreenActionEnabled = readLockScreenActionEnabled()
        } else if (key == "dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND") {
            useLockScreenWorkaround = preferences.getBoolean(key, false)
        }
    }

    suspend fun refreshWorkaroundState() {
        // The order of checks decides the result: test mode forces false, then an enabled lock
        // screen action forces true, and only after both does the database lookup decide.
        if (isTestMode) {
            if (useLockScreenWorkaround) {
                useLockScreenWorkaround = false
            }
            return
        }

        if (lockScreenActionEnabled) {
            if (!useLockScreenWorkaround) {
                useLockScreenWorkaround = true
            }
            return
        }

        val packageNames = listOf<String>(
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.keramidas.TitaniumBackup",
            "me.twrp.twrpapp",
            "dev.ukanth.ufirewall",
            "com.oasisfeng.greenify",
            "org.adaway"
        )

        // Query the database for the listed packages on the IO dispatcher
        val rootAppsFound = withContext(Dispatchers.IO) {
            // Only a result of exactly 1 counts as found. For example, with test mode off, the
            // action disabled and the DAO returning 1, rootAppsFound is true and the field becomes
            // true.
            return@withContext database.inventoryDao().existsAnyPackage(packageNames) == 1
        }

        // The field is assigned only when the lookup result differs from its current value.
        if (rootAppsFound != useLockScreenWorkaround) {
            useLockScreenWorkaround = rootAppsFound
        }
    }

    companion object {
        @JvmField
        val isTestMode = ApiLevels.isAtLeastApi28

        /** Whether test mode is on, for Java callers of the companion. */
        fun isTestMode(): Boolean = isTestMode
    }
}
