package app.launcher

import android.view.View
import kotlinx.coroutines.launch

/**
 * Dialog content filled in by a suspending block: the block runs in the dialog's scope once the
 * content is inflated, so it stops when the dialog goes.
 */
class ContentBinder(private val block: suspend (DialogScope, View) -> Unit) : (DialogScope, View) -> Unit {
    override fun invoke(dialog: DialogScope, content: View) {
        dialog.scope.launch {
            block(dialog, content)
        }
    }
}
