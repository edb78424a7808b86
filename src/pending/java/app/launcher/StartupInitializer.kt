/*
 * Records a start timestamp when constructed, then launches a coroutine that rebuilds the launcher
 * database from the installed activities and clears settings, saves, achievements, screenshots and
 * inventory. The resulting entries go to the app list, and then the dispatcher is marked ready.
 * Database work runs on the IO dispatcher. Each cleanup step catches its own SQLException, so one
 * failure does not stop the others.
 */
package app.launcher

import android.database.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartupInitializer(
    val component: ActionScope,
    val dispatcher: DispatcherHolder
) {
    val stateTracker = LocaleChangeChecker()

    init {
        SystemStateTracker.initialize(component.remoteConfig)
        // The stored value is replaced on every construction, because putLong overwrites the key.
        val firstStartTime = System.currentTimeMillis()
        component.appComponent.storageHandler.preferences.edit()
            .putLong("dralalio.launcher.key.FIRST_START_TIME", firstStartTime)
            .apply()
        component.launch {
            val appEntries = withContext(Dispatchers.IO) {
                val database = component.database
                val inventoryDao = database.inventoryDao()
                val activities = component.launcherApps.getAllActivities(null)
                val loadedApps = ArrayList<AppItem>(activities.size)
                val factory = AppItemFactory(component)
                // Positions only advance for entries that were created successfully
                var position = 1
                // A failed entry is logged and skipped. For example, if the second of three
                // activities throws, the other two get positions 1 and 2.
                for (info in activities) {
                    try {
                        loadedApps.add(factory.createEntity(info, position, true))
                        position++
                    } catch (e: SQLException) {
                        ErrorLogger.logException(e, null)
                    }
                }

                try {
                    database.settingsDao().reset()
                } catch (e: SQLException) {
                    ErrorLogger.logException(e, null)
                }
                try {
                    database.saveDao().deleteAll()
                } catch (e: SQLException) {
                    ErrorLogger.logException(e, null)
                }
                try {
                    database.achievementDao().deleteAll()
                } catch (e: SQLException) {
                    ErrorLogger.logException(e, null)
                }
                // These three calls share one try, so a failure in clear skips the inventory
                // rewrite. A failure after deleteAll leaves the inventory empty.
                try {
                    database.screenshotDao().clear()
                    inventoryDao.deleteAll()
                    inventoryDao.insertAll(loadedApps)
                } catch (e: SQLException) {
                    ErrorLogger.logException(e, null)
                }

                // The block's result is currentEntries(), read after attach and refresh; it
                // becomes appEntries.
                component.appRepository.attach(ChangeNotifier(component.database))
                component.appRepository.refresh()
                component.appRepository.currentEntries()
            }

            component.eventBus.load()

            val preferencesHolder = component.preferencesHolder
            preferencesHolder.preferences.edit()
                .putLong("dralalio.launcher.key.ONBOARDING_FLAGS", preferencesHolder.onboardingFlags)
                .apply()

            val listSource = AppListSource.DEFAULT
            dispatcher.appList.changeTree.dispatch(listSource, appEntries, listSource)

            // Ready is set only after the dispatch call returns.
            dispatcher.ready.value = true
            stateTracker.saveState()
        }
    }
}
