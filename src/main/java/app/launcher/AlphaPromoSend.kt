package app.launcher

import dralalio.launcher.R

/**
 * Builds the dialog that the left-alphabet onboarding card opens: where to move the alphabet to
 * the left side.
 */
object AlphaPromoSend : (DialogBuilder.Builder) -> Unit {
    override fun invoke(dialog: DialogBuilder.Builder) {
        dialog.setTitle(R.string.onboarding_left_alphabet_title)
        DialogBuilder.Builder.setMessageChecked(dialog, R.string.onboarding_left_alphabet_message, false, 2)
        DialogBuilder.Builder.setMessageAndButtons(dialog, R.string.button_okay, 0, 0, false, null, 30)
    }
}
