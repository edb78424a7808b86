package app.launcher

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import dralalio.launcher.R

/**
 * The content of the rename dialog: a text input holding the item's current title. Confirming
 * the input from the keyboard renames the item (an empty name, or the default label, restores
 * the default) and closes the dialog.
 */
class RenameInputContent(
    private val host: LauncherContext,
    private val defaultLabel: String,
) : (DialogScope, View) -> Unit {

    override fun invoke(scope: DialogScope, view: View) {
        val input = view.findViewById<EditText>(R.id.text_input)!!
        input.setText(host.item.title)
        input.selectAll()
        input.setOnEditorActionListener { field, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                LauncherContext.renameDetails(host, field.text.toString().trim(), defaultLabel)
                scope.dialogManager.dismissDialog(scope.viewModel, false)
                true
            } else {
                false
            }
        }
        input.requestFocus()
    }
}
