package app.launcher

import dralalio.launcher.R

/**
 * Builds the dialog that the settings onboarding card opens: how to reach the settings.
 */
object SettingsInfoAction : (DialogBuilder.Builder) -> Unit {
    override fun invoke(dialog: DialogBuilder.Builder) {
        dialog.setTitle(R.string.pref_title)
        DialogBuilder.Builder.setMessageChecked(dialog, R.string.onboarding_settings_message, false, 2)
        DialogBuilder.Builder.setMessageAndButtons(dialog, R.string.button_great, 0, 0, false, null, 30)
    }
}
