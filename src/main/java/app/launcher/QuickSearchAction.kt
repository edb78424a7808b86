package app.launcher

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SesameFrontend

/**
 * Binds a quick search shortcut tile, re-resolving it through Sesame when the stored label differs
 * from the current query.
 */
internal class QuickSearchAction(
        val request: SearchSuggestController,
        scope: ActionScope,
        val item: SesameShortcutItem,
        index: Int
) : BaseShortcutAction(scope, item, index) {
    // this action only handles quick search shortcuts
    init {
        val type = item.shortcut.type
        // Construction fails with IllegalArgumentException for any other shortcut type.
        require(type == "quickSearch")
    }

    override fun onBind(holder: TileViewHolder, view: View) {
        // fast case: we can render the entry without any async behavior
        if (item.shortcut.plainLabel == request.queryText) {
            super.onBind(holder, view)
            return
        }
        // async case: the label no longer matches the query, so we need to look it up again
        scope.launch {
            val activeItem =
                    withContext(Dispatchers.IO) {
                        // When Sesame is not ready no search runs and the tile falls back to the
                        // base binding.
                        val sesame = scope.getKoin().get<SesameIntegration>()
                        val results =
                                if (!sesame.connected) null
                                else SesameFrontend.search(request.queryText, 0, 0, true, null, 0)
                        // The first quick search result with the same component name as the stored
                        // shortcut is taken; no match also falls back.
                        val recovered =
                                (results ?: return@withContext null).quickSearchResults.firstOrNull {
                                    candidate ->
                                    item.shortcut.componentName == candidate.componentName
                                }
                        sesame.shortcutFor(recovered ?: return@withContext null)
                    }
            // This runs after the IO block, in the scope's own context.
            if (activeItem != null) activeItem.bindView(scope, view, this@QuickSearchAction)
            else super.onBind(holder, view)
        }
    }
}
