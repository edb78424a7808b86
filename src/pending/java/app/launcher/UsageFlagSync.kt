package app.launcher

import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.flow.Flow

class UsageFlagSync(private val activity: HomeActivity) {
    suspend fun sync() {
        val state: Flow<Boolean> = activity.viewModel.preferences.homeState
        // Collects without end, so sync suspends until the caller's scope is cancelled.
        state.collect {
            activity.controller.apply {
                // Each emitted value refreshes the settings.
                hasToolbar = it
                applyContentInsets()
            }
        }
    }
}
