package app.launcher

import android.view.View
import java.io.File

/**
 * Long press on a font file in the font dialog: asks whether to remove the file.
 */
class DeleteFontAction(private val fontManager: FontManager, private val fontFile: File) : (View) -> Unit {
    override fun invoke(view: View) {
        fontManager.dialogManager.enqueueNewDialog(true, false, 0) {
            FontRemoveConfirmAction(fontManager, fontFile).invoke(this)
        }
    }
}
