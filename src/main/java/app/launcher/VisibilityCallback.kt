package app.launcher

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a boolean flow and refreshes the home screen's floating button when the current widget
 * qualifies.
 */
class VisibilityCallback(val homeScreen: HomeScreen) : FlowCollector<Boolean> {

    // The emitted value itself is not inspected; every emission triggers the check.
    override suspend fun emit(value: Boolean) {
        val currentWidget = homeScreen.currentWidget
        when (currentWidget) {
            is QuickAction -> when (currentWidget.type) {
                // Only a QuickAction of type 1 refreshes the button; any other widget or type is
                // ignored.
                1 -> {
                    homeScreen.refreshFab()
                }
            }
        }
    }
}
