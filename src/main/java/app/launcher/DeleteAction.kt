package app.launcher

import android.view.View

/**
 * The positive button of an item's delete confirmation: the dialog closes with POSITIVE, which the
 * awaiting caller takes as the go-ahead to remove [item]; [onConfirmed], when given, is told first.
 */
class DeleteAction(
    private val item: DataItem,
    private val onConfirmed: ((DataItem) -> Unit)?
) : (DialogScope, View) -> Unit {
    override fun invoke(dialog: DialogScope, view: View) {
        onConfirmed?.invoke(item)
    }
}
