/*
 * Works out which package and user pairs have shortcuts that differ between the stored shortcut
 * groups and a fresh query, then hands those pairs to the listener. All the work starts from the
 * constructor: a coroutine launched on scope reads the database, queries and compares on the IO
 * dispatcher, then returns to the scope's context to report.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Compares the stored shortcuts with the ones the launcher currently reports
 * and passes the packages whose shortcuts were added, removed or changed to the listener.
 */
class NscUpdateLauncher(
        val scope: ItemComponent,
        val listener: ShortcutCallback.ShortcutListener,
        val launcherSettings: ShortcutCallback
) {
    init {
        scope.launch {
            val packagesWithChangedNSCs = withContext(Dispatchers.IO) {
                val shortcutDao = scope.database.maybeInitializeShortcuts()
                val packagesWithChangedNSCs = ShortcutList()

                val changedShortcuts = ArrayList<ShortcutSource>()
                // Copied into a new list so the comparison works on a snapshot of the stored
                // groups.
                val oldShortcuts = ArrayList(shortcutDao.groups)

                // query every user profile, a single profile is queried directly
                val userHandles = launcherSettings.environment.themeProvider.allActivities
                // Kept in a mutable list because matched entries are removed during the
                // comparison, so whatever is left at the end is exactly the added shortcuts.
                val newShortcuts = ArrayList(
                        if (userHandles.size == 1) {
                            ShortcutCallback.queryShortcuts(launcherSettings, launcherSettings.queryFlags or 4, null, userHandles.first(), null, null, 0x10)
                        } else {
                            userHandles.flatMap { handle ->
                                ShortcutCallback.queryShortcuts(launcherSettings, launcherSettings.queryFlags or 4, null, handle, null, null, 0x10)
                            }
                        }
                )
                // Old and new entries match on label, packageName and userId; a match whose type
                // differs counts as changed. For example, with old [A, B] and new [A', C], where
                // A' shares A's key but not its type, A' is changed, B is removed and C is added.
                for (oldShortcut in oldShortcuts) {
                    var found = -1
                    for (i in 0 until newShortcuts.size) {
                        val newShortcut = newShortcuts[i]
                        if (oldShortcut.label == newShortcut.label &&
                                oldShortcut.packageName == newShortcut.packageName &&
                                oldShortcut.userId == newShortcut.userId) {
                            // yes, found
                            found = i
                            if (oldShortcut.type != newShortcut.type) {
                                Logger.info("updated: %s", newShortcut)
                                changedShortcuts.add(newShortcut)
                            }
                            break
                        }
                    }
                    if (found >= 0) {
                        // Removing the match stops a second old entry with the same key from
                        // pairing with it, so duplicates pair off one to one.
                        newShortcuts.removeAt(found)
                    } else {
                        // shortcut has been removed!
                        Logger.info("removed: %s", oldShortcut)
                        changedShortcuts.add(oldShortcut)
                    }
                }
                if (newShortcuts.isNotEmpty()) {
                    // we have new shortcuts!
                    Logger.info("added: %s", newShortcuts)
                    changedShortcuts.addAll(newShortcuts)
                }
                // Each changed, removed or added entry contributes its package and user serial.
                for (entry in changedShortcuts) {
                    packagesWithChangedNSCs.add(ShortcutPackageUser(entry.packageName(), entry.userSerial()))
                }
                Logger.info("packagesWithChangedNSCs: %s", packagesWithChangedNSCs)
                return@withContext packagesWithChangedNSCs
            }
            // reported back in the scope's own context
            if (packagesWithChangedNSCs.isNotEmpty()) {
                listener.onShortcutsLoaded(packagesWithChangedNSCs)
            }
        }
    }
}
