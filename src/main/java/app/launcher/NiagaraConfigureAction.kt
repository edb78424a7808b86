/*
 * Fills the given dialog builder in place with the configure title, its summary message and an
 * okay button; nothing is returned.
 */
package app.launcher

import dralalio.launcher.R

object NiagaraConfigureAction : Function1<DialogBuilder.Builder, Unit> {

    override fun invoke(builder: DialogBuilder.Builder) {
        builder.apply {
            setTitle(R.string.niagara_button_configure_title)
            DialogBuilder.Builder.setMessageChecked(this, R.string.niagara_button_configure_summary, false, 2)
            DialogBuilder.Builder.setMessageAndButtons(this, R.string.button_okay, 0, 0, false, null, 0x1e)
        }
    }
}
