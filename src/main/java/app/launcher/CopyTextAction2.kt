/*
 * Copies a fixed string to the system clipboard when a dialog action fires, then confirms with a
 * short toast.
 */
package app.launcher

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast

class CopyTextAction2(val text: String) : (DialogScope, View) -> Unit {
    override fun invoke(dialog: DialogScope, anchor: View) {
        val context = dialog.context
        val clipboard = context.getSystemService("clipboard") as ClipboardManager
        // The same text is used as both the clip's label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        Toast.makeText(context, dralalio.launcher.R.string.dialog_debug_copied_text_confirmation, Toast.LENGTH_SHORT).show()
    }
}
