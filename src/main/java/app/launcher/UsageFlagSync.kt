package app.launcher

import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose

class UsageFlagSync(private val activity: HomeActivity) {
    suspend fun sync() {
        val state: Flow<Boolean> = activity.viewModel.preferences.homeState
        // Collects without end, so sync suspends until the caller's scope is cancelled.
        state.collect {
            activity.controller.apply {
                // Each emitted value refreshes the settings.
                hasToolbar = it
                updateLayoutManager()
            }
        }
    }
}

/**
 * Whether the home screen shows its search bar, as a flow: the current value first, then each
 * change of the preference.
 */
val android.content.SharedPreferences.homeState: Flow<Boolean>
    get() = kotlinx.coroutines.flow.callbackFlow {
        val key = "dralalio.launcher.key.HOME_SEARCH"
        val listener = android.content.SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
            if (changed == key) trySend(prefs.getBoolean(key, false))
        }
        trySend(getBoolean(key, false))
        registerOnSharedPreferenceChangeListener(listener)
        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }
