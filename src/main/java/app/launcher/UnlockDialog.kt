package app.launcher

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Asks the user to unlock the paid features: [show] opens the purchase screen, and [results]
 * tells its observers whether the features are unlocked each time the billing state changes.
 */
class UnlockDialog : KoinComponent {
    private val billing: DialogBuilderHelper by inject()
    val results = Results()

    /** Opens the purchase screen, counted as opened from a feature preview. */
    fun show() {
        billing.openPurchaseScreen(null, 4)
    }

    /** The unlock outcomes: true once the billing state says the features are unlocked. */
    inner class Results : DialogBuilderHelper.StateListener {
        private val observers = mutableListOf<(Boolean) -> Unit>()

        /** Adds the observer; with [showNow] the purchase screen is opened at once. */
        fun observe(showNow: Boolean, observer: (Boolean) -> Unit) {
            // One billing listener serves all observers; it is registered with the first one.
            if (observers.isEmpty()) billing.addStateListener(this)
            observers += observer
            if (showNow) show()
        }

        fun removeObserver(observer: (Boolean) -> Unit) {
            observers.remove(observer)
            if (observers.isEmpty()) billing.stateListeners.remove(this)
        }

        override fun onStateChanged(state: BillingState) {
            // A copy, so an observer may remove itself while being told.
            for (observer in ArrayList(observers)) observer(state.proUnlocked)
        }
    }
}
