package app.launcher

import android.view.View
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputEditText
import dralalio.launcher.R

/**
 * The content of the rename dialog: a text input holding the item's current title. Confirming
 * the input from the keyboard saves it ([TextSaveAction]: an empty name, or the default label,
 * restores the default) and closes the dialog.
 */
class RenameInputContent(
    private val host: LauncherContext,
    private val defaultLabel: String,
) : (DialogScope, View) -> Unit {

    override fun invoke(scope: DialogScope, view: View) {
        val input = view.findViewById<TextInputEditText>(R.id.text_input)!!
        input.setText(host.item.title)
        input.selectAll()
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                TextSaveAction(input, defaultLabel, scope, host).invoke()
                true
            } else {
                false
            }
        }
        input.requestFocus()
    }
}
