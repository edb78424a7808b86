/*
 * Loads the store and reads its items on the IO dispatcher, then hands them to the source as tints
 * with empty theming and font lists.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TintListLoader(private val source: TintListSource) {

    suspend operator fun invoke() {
        val tints = withContext(Dispatchers.IO) {
            source.store.load()
            source.store.getItems()
        }

        source.updateLists(theming = emptyList(), tints = tints, fonts = emptyList())
    }
}
