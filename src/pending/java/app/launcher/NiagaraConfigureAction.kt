package app.launcher

import dralalio.launcher.R

/**
 * Fills a launcher dialog builder with the Niagara button configure title, summary text and a
 * single okay button.
 */
object NiagaraConfigureAction : Function1<DialogSheet<*>.DialogSheetBuilder, Unit> {

    override fun invoke(builder: DialogSheet<*>.DialogSheetBuilder) {
        builder.apply {
            setTitle(R.string.niagara_button_configure_title)
            setMessageChecked(R.string.niagara_button_configure_summary)
            setMessageAndButtons(R.string.button_okay)
        }
    }
}
