/*
 * A search page item that fills its children list from the current query text. An empty query
 * yields recent app shortcuts. Any other text yields suggestions built from the query and the
 * latest SearchResults, both computed on Dispatchers.Default. onComplete keeps only newer results
 * before asking for a refresh. clearPending logs a non-empty query and resets the query state.
 */
package app.launcher

import android.text.TextUtils
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SearchResults
import ninja.sesame.lib.bridge.v1.SuggestOnComplete

class SearchSuggestController(viewModel: ActionScope, parentItem: BaseHomeItem) : BaseHomeItem(viewModel, ItemType.SEARCH, intArrayOf(9), false, parentItem), SuggestOnComplete {
    class MatchPosition(
        val source: DataItem,
        val index: Int
    ) : Comparable<MatchPosition> {
        override fun compareTo(other: MatchPosition): Int {
            // A smaller index sorts first, so a match nearer the start of the name ranks earlier.
            // Subtraction cannot overflow for the non-negative indices findMatch produces.
            return index - other.index
        }
    }

    companion object {
        fun findMatch(controller: SearchSuggestController, item: DataItem, query: String, prefixOnly: Boolean): MatchPosition? {
            // For sortName "maps" and query "ap", prefixOnly gives null; otherwise the result is a
            // match at index 1.
            return if (prefixOnly && !item.sortName.startsWith(query)) {
                null
            } else {
                val indexOf = item.sortName.indexOf(query)
                if (indexOf != -1) {
                    MatchPosition(item, indexOf)
                } else {
                    null
                }
            }
        }
    }

    var lastResults: SearchResults? = null
    var queryText = ""
    var previousQuery = ""
    @JvmField val resultsView: SpacerItem
    private val suggestionsFlow: Lazy<Any?>
    private val tintEnabled: Boolean

    //  ==  BaseHomeItem  ==
    override fun clearPending() {
        super.clearPending()
        if (!TextUtils.isEmpty(queryText)) {
            AnalyticsHolder.getAnalyticsManager().logSearchQuery(queryText)
        }
        queryText = ""
        previousQuery = ""
    }

    /** The page's rows, built when it is set up (an empty query's suggestions) and on each search. */
    override suspend fun buildItems() = updateSuggestions()

    suspend fun updateSuggestions() {
        val str = queryText
        if (str.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            children = withContext(Dispatchers.Default,
                RecentAppShortcutsFunction(this@SearchSuggestController, null) as suspend CoroutineScope.() -> List<HomeItem>)
            return
        }
        val length = str.length

        // For example, typing a fifth character after a four-character search waits, since 5 and 4
        // is 4. Reaching eight characters does not wait, since 8 and 7 is 0.
        if (length > 4 && length and length - 1 != 0 && length - previousQuery.length == 1) {
            // Text length must be greater than min length, NOT a power of 2,
            // and is only one char longer than the last string we searched.
            delay(500)
        }
        val results = lastResults
        withContext(Dispatchers.Default) {
            SuggestionBuilder(this@SearchSuggestController, str, results)
        }.let {
            children = it
        }
    }

    //  ==  SuggestOnComplete  ==
    override fun onComplete(results: SearchResults) {
        val currResults = lastResults
        // The stored results are replaced only when the incoming iter is higher and the query term
        // differs. For example, stored iter 2 "ma" is replaced by iter 3 "map" but not by iter 3
        // "ma".
        if (currResults == null ||
            currResults.iter < results.iter && !(currResults.queryTerm == results.queryTerm)
        ) {
            lastResults = results
            refreshResults()
        }
    }

    override fun getBadge(): LabelItem =
        LabelItem(queryText, true)

    override fun isAttachable(): Boolean =
        tintEnabled

    init {
        val observer = getObserver()
        val basePadding = observer.basePadding
        val padding = basePadding + observer.context.resources.getDimensionPixelOffset(R.dimen.toolbar_padding_size)

        resultsView = SpacerItem(viewModel, padding)
        suggestionsFlow = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceLocatorProvider(this, null, null))
        // The preference is read once at construction and defaults to true, so later changes do
        // not affect isAttachable on this instance.
        tintEnabled = getPrefs().getBoolean("dralalio.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND", true)
    }
}
