package app.launcher

import kotlinx.coroutines.launch

class PurchaseOfferLoader(
    val appContext: ItemComponent,
    val billingHelper: ShortcutCallback,
    val callback: (Boolean) -> Unit
) {
    init {
        // result stays false unless the batch runs to its end, so the callback reports failure on
        // every early return.
        appContext.launch {
            var result = false
            appContext.repository.runBatch { batchSet ->
                val sharedPresetRequests = ShortcutItemFactory(appContext)
                val entryDao = appContext.database.shortcutDao()
                // Entries stored with type 0 are queued as requests, then removed from the table.
                try {
                    val legacyShortcutIds = entryDao.getIdsByType(0)
                    if (legacyShortcutIds.isNotEmpty()) {
                        // Each stored id is re-queued under type 2.
                        val transferList = legacyShortcutIds.map { shortcutId -> ItemKey(shortcutId, 2) }
                        batchSet.addRequest(transferList, false)
                        // Ids are deleted only after their requests were added, so a failure in
                        // between leaves them in the table.
                        entryDao.deleteIds(legacyShortcutIds)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, null)
                    // Leaving the batch here skips the profile conversion entirely; the callback
                    // then receives false.
                    return@runBatch
                }
                // Shortcuts of every user profile are converted and stored.
                val assistantShortcuts = ArrayList<ShortcutWrapper>()
                // Shortcuts from all profiles are collected before any insert, so one
                // insertEntries call covers them.
                for (userHandle in appContext.themeProvider.getUserProfiles()) {
                    assistantShortcuts.addAll(
                        billingHelper.queryShortcuts(
                            billingHelper.queryFlags,
                            null, userHandle
                        )
                    )
                }
                val previousAssistant = assistantShortcuts.map { launcherItem ->
                    sharedPresetRequests.fromLauncherItem(launcherItem, false)
                }
                try {
                    entryDao.insertEntries(previousAssistant)
                } catch (e: Exception) {
                    // A failed insert is returned from without logging, unlike the first step.
                    return@runBatch
                }
                result = true
            }
            callback(result)
        }
    }
}
