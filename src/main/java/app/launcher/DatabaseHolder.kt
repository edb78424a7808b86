/*
 * Base for Koin components that take the item repository at construction and the database lazily.
 * Their init launches a coroutine that feeds repository change sets to onEvent.
 */
package app.launcher

import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

abstract class DatabaseHolder : KoinComponent {
    val dataSource = get<ItemRepository>()
    /**
     * The database is resolved only on first access.
     */
    private val databaseLazy: Lazy<Database> = lazy { get<Database>() }
    val database: Database get() = databaseLazy.value

    abstract fun onEvent(event: ItemRepository.ChangeSet)

    init {
        get<CoroutineScope>()
            .launch {
                dataSource.runBatch(::onEvent)
            }
    }
}
