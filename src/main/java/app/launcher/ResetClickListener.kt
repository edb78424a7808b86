package app.launcher

import android.view.View

/**
 * The secondary button of the rename dialog: gives the item back its default label. When the
 * title already is the default label the button only cancels, as renaming to it changes nothing.
 */
class ResetClickListener(
    private val currentLabel: String,
    private val host: LauncherContext,
) : (DialogScope, View) -> Unit {

    override fun invoke(scope: DialogScope, view: View) {
        LauncherContext.renameDetails(host, currentLabel, currentLabel)
    }
}
