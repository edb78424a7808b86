package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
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

    /** Opens the store's app search for the localized "Icon pack". */
    private object SearchAction : (DialogScope, View) -> Unit {
        override fun invoke(dialog: DialogScope, view: View) {
            val context = dialog.context
            val query = Uri.encode(context.getString(R.string.pref_icon_pack))
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=$query&c=apps"))
            IntentUtils.addLaunchFlags(intent, false)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, context.getString(R.string.error_app_not_available), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
