package app.launcher

import dralalio.launcher.R

/**
 * Builds the dialog about full-screen gestures on the system's gesture navigation; confirming it
 * marks the card done (flag 4096), cancelling leaves the card in the feed.
 */
class DialogListener(private val manager: OnboardingManager) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(dialog: DialogBuilder.Builder) {
        dialog.setTitle(R.string.onboarding_gesture_navigation_title)
        DialogBuilder.Builder.setMessageChecked(dialog, R.string.dialog_xiaomi_gesture_navigation_summary, false, 2)
        DialogBuilder.Builder.setMessageAndButtons(dialog, R.string.button_okay, 0, 0, false, { _: DialogScope, _: android.view.View ->
            manager.setFlag(4096L, true)
        }, 14)
        dialog.setSecondaryButton(R.string.button_cancel, null)
    }
}
