package app.launcher

import org.koin.core.context.GlobalContext

/** The app's item repository, for callers that look an item up outside a component. */
object DataSource {
    /** The item the repository holds now under the key of [item], or [item] itself when none is. */
    @JvmStatic
    fun resolve(item: DataItem): DataItem = GlobalContext.get().get<ItemRepository>().resolve(item)
}
