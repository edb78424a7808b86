package dralalio.launcher.dialog

import androidx.lifecycle.MutableLiveData

import android.content.Context
import app.launcher.DialogBuilder
import app.launcher.AnalyticsManager
import app.launcher.BaseDialog
import app.launcher.DataItem
import app.launcher.SortTarget
import app.launcher.ItemType
import app.launcher.DialogResult
import app.launcher.DialogHandler
import app.launcher.DialogSheet
import app.launcher.Sortable
import java.util.Deque
import java.util.LinkedList
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class DialogManager(
    private val context: Context,
    private val host: AnalyticsManager,
) : DialogHandler {

    val dialogQueue = MutableLiveData<BaseDialog>()
    val pendingDialogs: Deque<BaseDialog> = LinkedList()

    fun showDialog(dialog: BaseDialog, keepPrevious: Boolean = false, priority: Int = 0) {
        if (priority != 0)
            dialog.id = priority

        // The replaced dialog is dismissed either way; keepPrevious only saves it for restoring
        // later.
        dialogQueue.value?.let {
            if (keepPrevious)
                pendingDialogs.push(it)

            it.dismiss()
        }
        dialogQueue.value = dialog
    }

    fun showDetailsDialog(item: Sortable, keepPrevious: Boolean = false, logAnalytics: Boolean = true) {
        // Items of kind 5 get no details dialog
        if (item is DataItem && item.itemKey.kind == 5)
            return

        if (logAnalytics)
            host.logEvent("details_dialog")

        showDialog(SortTarget(item, ItemType.HOME), keepPrevious)
    }

    fun <ItemId> enqueueDialog(keepPrevious: Boolean = false, builder: DialogSheet<ItemId>.DialogSheetBuilder.() -> Unit) {
        showDialog(DialogSheet(context, builder), keepPrevious)
    }

    fun hasActiveDialog() = currentDialog() != null

    suspend fun awaitDialog(
        cancelable: Boolean = true,
        dismissOnTouchOutside: Boolean = false,
        builder: DialogBuilder.Builder.() -> Unit,
    ): DialogButton {
        // After five minutes the wait ends, the cancellation handler removes the dialog, and the
        // caller gets NEUTRAL as though it were closed without a choice.
        return withTimeoutOrNull(300000L /* 5 minutes */) {
            suspendCancellableCoroutine { cont ->
                val dialog = DialogBuilder(context, cancelable) { b -> with(b) {
                    builder()

                    setOnClosed { _, action ->
                        cont.resume(action)
                    }
                } }

                // Covers timeout and caller cancellation so the dialog never stays on screen after
                // nobody waits for its answer.
                cont.invokeOnCancellation {
                    dismissDialog(dialog, requireLocked = false)
                }

                // The touch-outside flag is passed as keepPrevious, so it decides whether the
                // replaced dialog is saved for later.
                showDialog(dialog, dismissOnTouchOutside)
            }
        } ?: DialogButton.NEUTRAL
    }

    fun enqueueNewDialog(
        cancelable: Boolean = true,
        keepPrevious: Boolean = false,
        priority: Int = 0,
        builder: DialogBuilder.Builder.() -> Unit,
    ) {
        val dialog = DialogBuilder(context, cancelable, builder)
        showDialog(dialog, keepPrevious, priority)
    }

    fun applyResult(context: DialogResult, dialog: BaseDialog) {
        val id = dialog.id
        val resultCode = context.getResultCode()
        // Result code 7 leaves both the dialog id and the context result untouched.
        if (resultCode == 7)
            return

        // An id of zero takes any result code and is then set to it; a nonzero id only takes its
        // own code.
        if (id == 0 || id == resultCode) {
            dialog.id = resultCode
            context.setResult(dialog.result(context))
        }
    }

    fun currentDialog() = dialogQueue.value

    fun dismissCurrent(requireLocked: Boolean): Boolean {
        return dismissDialog(null, requireLocked)
    }

    /**
     * Matches only if the current dialog is the given one (or any when null) and, with nonzero
     * priority, its id equals it; otherwise returns false and nothing changes.
     */
    fun dismissDialog(dialog: BaseDialog? = null, requireLocked: Boolean, priority: Int = 0): Boolean {
        var isDismissed = false
        val currentDialog = dialogQueue.value
        if (currentDialog != null && (dialog == null || dialog == currentDialog)
            && (priority == 0 || priority == currentDialog.id)
        ) {
            if (!requireLocked || currentDialog.isLocked) {
                currentDialog.dismiss()
                // Restores the most recently saved dialog, since push and poll both use the head
                // of the deque; with none saved, poll yields null and no dialog is shown.
                dialogQueue.value = pendingDialogs.poll()
                isDismissed = true
            }
        }
        return isDismissed
    }

    companion object {
        /**
         * For Java callers: showDialog with the arguments whose bit is set in mask (bit 2 for
         * keepPrevious, bit 4 for priority) left at their defaults.
         */
        @JvmStatic
        fun showDialogDefaults(manager: DialogManager, dialog: BaseDialog, keepPrevious: Boolean, priority: Int, mask: Int) {
            manager.showDialog(
                dialog,
                if ((mask and 2) != 0) false else keepPrevious,
                if ((mask and 4) != 0) 0 else priority,
            )
        }

        /**
         * For Java callers: showDetailsDialog with the arguments whose bit is set in mask (bit 2
         * for keepPrevious, bit 4 for logAnalytics) left at their defaults.
         */
        @JvmStatic
        fun showDetailsDialog(manager: DialogManager, item: Sortable, keepPrevious: Boolean, logAnalytics: Boolean, mask: Int) {
            manager.showDetailsDialog(
                item,
                if ((mask and 2) != 0) false else keepPrevious,
                if ((mask and 4) != 0) true else logAnalytics,
            )
        }

        /**
         * For Java callers: enqueueNewDialog with the arguments whose bit is set in mask (bit 1
         * for cancelable, bit 2 for keepPrevious, bit 4 for priority) left at their defaults.
         */
        @JvmStatic
        fun enqueueNewDialog(manager: DialogManager, cancelable: Boolean, keepPrevious: Boolean, priority: Int, builder: (DialogBuilder.Builder) -> Unit, mask: Int) {
            manager.enqueueNewDialog(
                if ((mask and 1) != 0) true else cancelable,
                if ((mask and 2) != 0) false else keepPrevious,
                if ((mask and 4) != 0) 0 else priority,
                builder,
            )
        }

        // ---- Appended (h5, LookScreen): enqueueDialog in the form Java callers use ----
        /**
         * For Java callers: enqueueDialog with keepPrevious left at its default of false when bit 1
         * of mask is set.
         */
        @JvmStatic
        fun <ItemId> enqueueDialogDefaults(manager: DialogManager, keepPrevious: Boolean, builder: DialogSheet<ItemId>.DialogSheetBuilder.() -> Unit, mask: Int) {
            manager.enqueueDialog(if ((mask and 1) != 0) false else keepPrevious, builder)
        }
    }

    /** The context the dialogs of this manager are built with. */
    val dialogContext: Context
        get() = context

    // ---- showDialog with its defaults, as a member (AnchoredPopupController) ----
    /** Shows [dialog] without keeping the previous one, at the default priority. */
    fun showDialogDefaults(dialog: BaseDialog) {
        showDialog(dialog)
    }

    // Appended (DebugOrderDialogTask): a builder written as a Java function object.
    /** Enqueues the dialog [builder] fills in, cancelable, not keeping the previous one. */
    fun enqueueNewDialog(builder: app.launcher.DebugCopyDialogAction) {
        enqueueNewDialog(true, false, 0) { builder.invoke(this) }
    }
}
