package app.launcher

/**
 * Reads the launcher's stored app list and builds an entry for each app. It touches the database,
 * so callers run it off the main thread.
 */
class FindAppsTask(private val component: ItemComponent) {
    fun run(): List<AppEntry2> =
        component.database.inventoryDao().getAllAppInfos().map { AppEntry2(component, it) }
}
