/*
 * Dialog action that copies its text to the clipboard as plain text, using the same text as the
 * clip's label, then confirms with a short toast.
 */
package app.launcher

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import dralalio.launcher.R

class CopyTextAction(private val text: String) : Function2<DialogScope, View, Unit> {
    override fun invoke(controller: DialogScope, view: View) {
        val cm = controller.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(text, text))
        Toast.makeText(controller.context, R.string.dialog_debug_copied_text_confirmation, Toast.LENGTH_SHORT).show()
    }
}
