package app.launcher

import android.view.View
import dralalio.launcher.R

/**
 * The dialog behind the icon pack list's "more" entry: says that icon packs are separate apps and
 * offers a store search for them; cancel closes it.
 */
object IconRequestDialogBuilder : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.title = builder.context.getText(R.string.dialog_button_get_more_icon_packs)
        builder.message = builder.context.getText(R.string.dialog_icon_request_message)
        builder.primaryButtonText = builder.context.getText(R.string.dialog_icon_request_search)
        builder.primaryAction = SearchAction
        builder.setSecondaryButton(R.string.button_cancel, null)
    }

    /** Opens the store's app search for the localized "Icon pack" ([IconPackSearchAction]). */
    private object SearchAction : (DialogScope, View) -> Unit {
        override fun invoke(dialog: DialogScope, view: View) {
            IconPackSearchAction.INSTANCE.invoke(dialog.host, view)
        }
    }
}
