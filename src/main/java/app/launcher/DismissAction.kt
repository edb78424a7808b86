package app.launcher

import android.view.View

/**
 * A dialog button that closes the dialog it sits on. [source] is what the button was made for: a
 * prompt entry, a dialog context, or a [DismissToken] shared by the dialog's buttons.
 */
class DismissAction(val source: Any?) : (DialogScope, View) -> Unit {
    override fun invoke(dialog: DialogScope, view: View) {
        if (source is DismissToken) {
            source.dialog = dialog
            source.dismiss()
        } else {
            dialog.dismiss()
        }
    }
}
