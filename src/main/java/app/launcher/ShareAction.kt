package app.launcher

import android.content.Intent
import android.view.View

/**
 * A dialog button that hands [text] to the system share sheet, with [title] as the subject and as
 * the chooser's title.
 */
class ShareAction(
    private val viewModel: ActionScope,
    private val title: String,
    private val text: String,
) : (DialogScope, View) -> Unit {
    override fun invoke(scope: DialogScope, view: View) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        viewModel.context.startActivity(chooser)
    }
}
