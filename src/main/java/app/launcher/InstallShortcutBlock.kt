package app.launcher

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import kotlin.coroutines.Continuation

/**
 * Installs a shortcut sent with the legacy install-shortcut broadcast: the shortcut is stored as an
 * own entry, with the id the database gave it, added to the items and placed among the
 * favourites. A broadcast that does not describe a shortcut is logged and dropped.
 */
class InstallShortcutBlock(
    private val manager: ShortcutsManager,
    private val intent: Intent,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val factory = ShortcutItemFactory(manager.launcherContext)
        val entity = try {
            withContext(Dispatchers.IO) {
                ShortcutItemFactory.fromShortcutIntent(factory, intent, 0, 2).also { entity ->
                    manager.shortcutsDao.insertEntry(entity)
                    entity.id = manager.shortcutsDao.findIdForPackage(entity.packageName, entity.timeStamp)
                        ?: throw IllegalStateException("id is null")
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, null)
            return
        }
        val component = GlobalContext.get().get<ItemComponent>()
        val item = manager.itemsWriter.transaction { transaction ->
            IntentShortcutItem(component, entity).also { transaction.add(it) }
        }
        // Like an accepted pin request's shortcut, it goes among the favourites, which home lists first.
        manager.place(item, manager.itemModel.favorites, null)
    }
}
