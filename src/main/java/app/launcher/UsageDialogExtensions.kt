package app.launcher

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import dralalio.launcher.dialog.DialogManager

/*
 * The dialog builder as the usage dialogs spell it: a builder block named buildDialog, the content
 * layout and its binder as properties, the primary button's click as onClick, and a queued dialog
 * with an id.
 */

/** Queues a dialog built by [buildDialog], cancelable and replacing the one shown. */
fun DialogManager.enqueueNewDialog(buildDialog: DialogBuilder.Builder.() -> Unit) {
    enqueueNewDialog(true, false, 0, buildDialog)
}

/**
 * The companion's enqueueNewDialog as the usage dialogs name its arguments: [dialogId] is its
 * defaults mask (bits 1, 2 and 4 leave the first three arguments at their defaults), not an id.
 */
fun DialogManager.Companion.enqueueNewDialog(
    dialogManager: DialogManager,
    immediately: Boolean,
    clearQueue: Boolean,
    dialogLevel: Int,
    prepare: (DialogBuilder.Builder) -> Unit,
    dialogId: Int,
) {
    DialogManager.enqueueNewDialog(dialogManager, immediately, clearQueue, dialogLevel, prepare, dialogId)
}

/** The layout inflated as the dialog's content. */
var DialogBuilder.Builder.layoutResId: Int
    @LayoutRes get() = layoutRes
    set(@LayoutRes value) {
        layoutRes = value
    }

/** Same as [layoutResId]. */
var DialogBuilder.Builder.contentView: Int
    @LayoutRes get() = layoutRes
    set(@LayoutRes value) {
        layoutRes = value
    }

/** Binds the inflated content layout when the dialog is shown. */
var DialogBuilder.Builder.content: ((DialogScope, View) -> Unit)?
    @Suppress("UNCHECKED_CAST")
    get() = contentCallback as ((DialogScope, View) -> Unit)?
    set(value) {
        contentCallback = value
    }

/** Sets the primary button's text from [titleRes] and what a click on it runs. */
fun DialogBuilder.Builder.setMessageAndButtons(@StringRes titleRes: Int, onClick: (DialogScope, View) -> Unit) {
    DialogBuilder.Builder.setMessageAndButtons(this, titleRes, 0, 0, false, onClick, 0)
}
