package app.launcher

import dralalio.launcher.R

/** The automation panel's dialog: says that a profile is picked from the apps that follow it. */
class ProfilesPanel(val host: ActionScope) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.title = builder.context.getText(R.string.dialog_profiles_title)
        builder.message = builder.context.getText(R.string.dialog_profiles_message)
    }
}
