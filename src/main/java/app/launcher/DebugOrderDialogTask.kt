/*
 * Collects every purchase item from the billing scope on the IO dispatcher, formats each with
 * describe, and queues a DebugCopyDialogAction that holds the text under an id read from string
 * resources.
 */
package app.launcher

import android.app.Activity
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DebugOrderDialogTask(
    private val activity: Activity,
    private val scope: DialogBuilderHelper,
) {
    suspend fun run() {
        val id = activity.getString(R.string.dialog_debug_order_id)
        val s = withContext(Dispatchers.IO) { DumpTextTask(scope).run() }
        scope.params.dialogManager.enqueueNewDialog(DebugCopyDialogAction(id, s))
    }

    class DumpTextTask(private val scope: DialogBuilderHelper) {
        fun run(): String {
            val orderList = scope.billingScope.items()
            // Entries are separated by a blank line, and an empty item list gives an empty string.
            return orderList.joinToString("\n\n", transform = PurchaseEntity::describe)
        }
    }
}
