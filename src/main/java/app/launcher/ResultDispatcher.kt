/*
 * Opens a widget preview for a boundary node from the host's NodeTree, and does nothing when no
 * node is found.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.get

class ResultDispatcher(
    private val scope: AppOptionsSheet,
) {
    suspend fun dispatch() {
        val tree = scope.host.get<NodeTree>()
        val item = (scope.parent as? HeaderItem)?.dataItem

        // A HeaderItem parent triggers a per-item lookup on Dispatchers.Default; any other parent
        // uses the tree's own boundaryNode.
        val node =
            if (item == null) {
                tree.boundaryNode
            } else {
                withContext(Dispatchers.Default) {
                    tree.getBoundaryNode(item)
                }
            }

        if (node != null) {
            WidgetPreviewItem.open(scope.host, node)
        }
    }
}
