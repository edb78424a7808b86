package app.launcher

import dralalio.launcher.R

/** The dialog that reports a profile run: the profile's name and how many components started. */
class ItemListener(val host: ActionScope, val record: Record, val outcome: Int) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.title = record.profile
        builder.message = builder.context.resources.getQuantityString(R.plurals.profile_components_started, outcome, outcome)
    }
}
