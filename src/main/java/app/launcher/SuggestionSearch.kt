/*
 * Searches item titles for a query on a background thread and publishes the matches into a
 * CustomIconSearchItem. Constructing the object starts the search at once. A match is a
 * case-insensitive substring hit, scored by where it occurs in the title.
 */
package app.launcher

import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SuggestionSearch(val searchState: CustomIconSearchItem, val sourceGroups: List<IconGroup>, val suggestions: List<FeedItemAction>, val queryFilter: String?, val query: String?) : KoinComponent {
    val scope = get<ActionScope>()

    init {
        get<CoroutineScope>().launch {
            val pair = withContext(Dispatchers.IO) { doSearch() }
            // Results are applied only while this state is still the repository's manager, so a
            // search that has gone stale is dropped.
            if (searchState.repository.manager == searchState) {
                searchState.lastQuery = pair.query
                searchState.results = pair.suggestions
                searchState.children = ArrayList(searchState.results)
                searchState.repository.notifyItemsChanged(searchState.children, false)
            }
        }
    }

    private fun doSearch(): SuggestionResult {
        val query = query
        val result: SuggestionResult
        // A null or empty query gives no suggestions and an empty query string.
        if (query == null || query.isEmpty()) {
            result = SuggestionResult(ArrayList(), "")
        } else {
            val q = scope.normalize(query, false).lowercase()

            val allGroups = ArrayList<ScoredItem>()
            if (q.isNotEmpty()) {
                // In this branch only the given suggestions are scanned, and they keep their input
                // order because no sort follows.
                if (!queryFilter.isNullOrEmpty() && q.startsWith(queryFilter)) {
                    for (suggestion in suggestions) {
                        val idx = suggestion.item.title.indexOf(q, 0, true)
                        if (idx != -1)
                            allGroups.add(ScoredItem(suggestion, idx))
                    }
                } else if (sourceGroups.isNotEmpty()) {
                    val feedScope = get<ActionHandler>()
                    // Only the first source group is searched.
                    val group = sourceGroups[0]
                    // Keys already added, so each key yields one result
                    val keys = LinkedHashSet<Any?>()
                    for (item in group.items) {
                        // The match position becomes the score: "cat" in "Wildcat" gives 4.
                        val index = item.title.indexOf(q, 0, true)
                        if (index != -1 && !keys.contains(item.key)) {
                            keys.add(item.key)
                            allGroups.add(ScoredItem(FeedItemAction(feedScope, searchState, item), index))
                        }
                    }
                    // Earlier match position first
                    Collections.sort(allGroups, ByIndexComparator())
                }
            }

            val resultSuggestions = allGroups.map { it.item }
            result = SuggestionResult(resultSuggestions, q)
        }
        return result
    }

    /**
     * Pairs an action with the position of its match.
     */
    class ScoredItem(var item: FeedItemAction, var index: Int)

    inner class ByIndexComparator : Comparator<ScoredItem> {
        override fun compare(x: ScoredItem, y: ScoredItem): Int {
            // This sorts in ascending order, and the subtraction cannot overflow because both
            // indexes are non-negative. The sort is stable, so ties keep their scan order.
            return x.index - y.index
        }
    }

    /**
     * The query field holds the normalized lowercase query, or an empty string.
     */
    class SuggestionResult(val suggestions: List<FeedItemAction?>?, val query: String?)
}
