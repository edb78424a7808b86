package app.launcher

import androidx.lifecycle.Observer
import dralalio.launcher.dialog.DialogManager

/**
 * Shows the dialog manager's current dialog in its host activity: a new current dialog takes the
 * screen of the one before down and, when it belongs to the activity's layout mode (or to any,
 * with id 0, which then takes the activity's mode), gets a screen made for the activity; with none
 * current, only the old screen goes.
 */
class DialogQueueObserver(
    private val activity: HostActivity,
    private val dialogManager: DialogManager,
) : Observer<BaseDialog?> {

    override fun onChanged(value: BaseDialog?) {
        val shown = activity.stateListener
        if (shown != null && shown.viewModel === value) return
        shown?.release()
        activity.stateListener = null
        // Only the manager's current dialog is shown; a value it has since replaced is skipped.
        if (value != null && value === dialogManager.currentDialog() &&
            (value.id == 0 || value.id == activity.getLayoutMode())
        ) {
            // A dialog shown here belongs to this activity's layout mode from now on, which is
            // what a back press here closes.
            value.id = activity.getLayoutMode()
            activity.stateListener = value.createScreen(activity)
        }
    }
}
