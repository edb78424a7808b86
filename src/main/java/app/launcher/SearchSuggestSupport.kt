package app.launcher

import ninja.sesame.lib.bridge.v1.SearchResults
import org.koin.core.component.get

/**
 * The suggestions for a typed query: the listed apps whose sort name holds it, earliest match
 * first; then the results Sesame returned for it, its quick searches as tiles that search in
 * another app (Sesame results of an older query, or none yet, give no tiles); last, the tile that
 * searches the store for it, for when these fall short.
 */
fun SuggestionBuilder(controller: SearchSuggestController, query: String, results: SearchResults?): List<HomeItem> {
    val items = ArrayList<HomeItem>()
    val term = controller.get<LabelFormatter>().normalize(query, false)
    controller.getManager().items.load()
        .mapNotNull { SearchSuggestController.findMatch(controller, it, term, false) }
        .sorted()
        .forEach { items.add(ListEntry(controller.owner, target = it.source)) }
    if (results != null && results.queryTerm == query) {
        val sesame = controller.get<SesameIntegration>()
        for (shortcut in results.quickSearchResults) {
            val item = sesame.shortcutFor(shortcut) ?: continue
            if (shortcut.type == "quickSearch") {
                items.add(QuickSearchAction(controller, controller.owner, item, 1))
            } else {
                items.add(BaseShortcutAction(controller.owner, item, 1))
            }
        }
    }
    items.add(SearchMoreAppsItem(controller.owner, controller))
    return items
}

/** Takes [query] as the page's query and shows its suggestions. */
fun SearchSuggestController.search(query: String) {
    if (query == queryText) return
    previousQuery = queryText
    queryText = query
    refreshResults()
}

/** Rebuilds the suggestions and hands them to the list while search is shown, as every page does (PageRows.kt). */
fun SearchSuggestController.refreshResults() = rebuildRows()
