/*
 * Builds a settings entry that lists shortcuts the user can still add, grouped under the app they
 * belong to. buildItems does its gathering on Dispatchers.Default: it collects shortcut-config
 * activities, adds Sesame and pinned shortcuts when those sources are on, and drops anything
 * already in shortcutSource's snapshot. It then files the rest under group entries, capped at
 * eight per group, and emits a header, a description and the groups sorted by title. The finished
 * list is stored in children and childMeta once the background work returns.
 */
package app.launcher

import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.UserHandle
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut

class ShortcutPickerPreference(scope: ActionScope,
                               val shortcutSource: Feed,
                               parent: BaseHomeItem,
                               val openSettings: Boolean = false
) : BaseHomeItem(scope, ItemType.SHORTCUT_PREVIEW, null, false, parent, 12) {
    /**
     * Pairs a group row, built from the indexed item for a host, with the shortcuts gathered for
     * it; title is read once here and later used to sort groups.
     */
    inner class ShortcutGroup(key: ItemHost, item: DataItem) {
        val entry: GroupItem = GroupItem(owner, item)
        val title: String = entry.title
        /**
         * Capacity matches the cap of eight items applied when filling groups.
         */
        val items: ArrayList<DataItem> = ArrayList(8)
    }
    private val addButton = LabelItem(context.getText(R.string.pref_add_shortcut), maxLines = 1)
    override fun getActionItem(): LabelItem = addButton
    private val userInfo = scope.themeManager.getIconLoader()
    private val packageManager = scope.context.packageManager
    override suspend fun buildItems() {
        val result = withContext(Dispatchers.Default) {
            val map = HashMap<ItemHost, ShortcutGroup>()
            // Taken once up front; any shortcut it already contains is skipped below, so only new
            // candidates are shown.
            val snapshot = shortcutSource.getSnapshot()
            val shortcutManager = owner.shortcutsManager
            val loadNormal = shortcutManager.launcherModel
            // Shadows the class-level packageManager and uses the model's own context instead.
            val packageManager: PackageManager = loadNormal.context.packageManager
            val userInfo2 = ArrayList<DataItem>()
            // From Android O the config activities are listed per user profile; older releases
            // fall back to a single intent query.
            if (SdkCompat.ATLEAST_O) {
                val myUser: UserHandle = loadNormal.profiles.userCache.myUser
                for (handle: UserHandle in loadNormal.profiles.userCache.getUserProfiles()) {
                    // For a work profile, e.g. an app targeting API 25, isMyUser is false and 25 <
                    // 26, so the app is left out.
                    val isMyUser = myUser == handle
                    loadNormal.launcherApps.getShortcutConfigActivityList(null, handle)
                        .forEachIndexed { index, info: LauncherActivityInfo ->
                            // Apps in other profiles are only offered when they target API 26 or higher
                            if (isMyUser || info.applicationInfo.targetSdkVersion >= 26) {
                                userInfo2.add(AppItem.LauncherAppItem(loadNormal.profiles, info, index, userInfo))
                            }
                        }
                }
            } else {
                // Without profile support only the current user's activities are found; each
                // item's index is its position in this result.
                packageManager.queryIntentActivities(Intent("android.intent.action.CREATE_SHORTCUT"), 0)
                    .forEachIndexed { index, info: ResolveInfo ->
                        userInfo2.add(AppItem.ActivityAppItem(loadNormal.profiles, info.activityInfo, packageManager, index, userInfo))
                    }
            }
            // Yields nothing when integration is off; otherwise asks SesameFrontend for recent
            // shortcuts of each launchable AppEntry2 and keeps those that shortcutFor can map.
            fun loadSesame(): List<SesameShortcutItem> {
                val sesame = shortcutManager.shortcutProvider
                return if (!sesame.isIntegrationEnabled()) {
                    emptyList()
                } else {
                    shortcutManager.itemsWriter.apps
                        .asSequence()
                        .mapNotNull { item ->
                            item as? AppEntry2
                        }
                        .filter { appShortcut ->
                            appShortcut.isLaunchable
                        }
                        .flatMap { appShortcut ->
                            val componentName = appShortcut.appInfo.componentName
                            SesameFrontend.getRecentComponentShortcuts(componentName, true, 20).asSequence()
                        }
                        .mapNotNull { shortcut: SesameShortcut ->
                            sesame.shortcutFor(shortcut)
                        }
                        .toList()
                }
            }
            // Sources are concatenated in a fixed order: config activities, then Sesame, then
            // pinned. Because groups fill in this order and stop at eight, earlier sources win; a
            // group holding 3 config activities and 7 pinned shortcuts lists only the first 5
            // pinned.
            val shortcuts: List<DataItem> = when {
                shortcutManager.shortcutProvider.isSesameAvailable() -> {
                    val sesameShortcuts = loadSesame()
                    val pinnedShortcuts: List<DataItem> = try {
                        shortcutManager.deepShortcuts.getShortcuts(shortcutManager.config.shortcutFilter)
                            .map { DeepShortcutItem(shortcutManager.itemScope(), it) }
                    } catch (e: Exception) {
                        // A failure here is reported and treated as an empty list, so the other
                        // sources are still offered.
                        ErrorReporter.report(e, null)
                        emptyList()
                    }
                    userInfo2 + sesameShortcuts + pinnedShortcuts
                }
                shortcutManager.launcherModel.isPinnedEnabled() -> {
                    val pinnedShortcuts: List<DataItem> = try {
                        // Without Sesame, every deep shortcut is loaded rather than the filtered
                        // set used above.
                        shortcutManager.deepShortcuts.getAllShortcuts()
                            .map { DeepShortcutItem(shortcutManager.itemScope(), it) }
                    } catch (e: Exception) {
                        ErrorReporter.report(e, null)
                        emptyList()
                    }
                    userInfo2 + pinnedShortcuts
                }
                else -> userInfo2
            }
            val newItems = ArrayList<DataItem>()
            for (item in shortcuts) {
                if (!snapshot.contains(item)) newItems.add(item)
            }
            for (item in newItems) {
                val key = item.host
                var entry = map[key]
                if (entry == null) {
                    // Groups are created lazily on first use; items whose host has no indexed item
                    // get no group and are dropped.
                    entry = owner.itemIndex.findItem(key)?.let { ShortcutGroup(key, it) }
                    if (entry != null) map[key] = entry
                }
                // At most 8 shortcuts are listed per app
                if (entry == null || entry.items.size >= 8) continue
                entry.items.add(item)
            }
            val list = ItemListBuilder(owner, 30)
            list.add(HeaderItem(owner, owner.theme.headerStyle))
            list.add(DescriptionItem(owner, R.string.pref_add_shortcut, R.string.pref_add_shortcut_description))
            // Sorting by title gives a stable order that does not depend on HashMap iteration.
            for (group in map.values.sortedBy { it.title }) {
                // One extra slot for the group row, which comes before its shortcuts.
                val entries = ArrayList<ListEntry>(group.items.size + 1)
                entries.add(group.entry)
                for (item in group.items) {
                    entries.add(ShortcutRowItem(owner, item, shortcutSource, actionHandler, group.entry.groupStyle))
                }
                for (entry in entries) {
                    list.add(entry)
                }
            }
            list
        }
        // Assigned after withContext returns, so the fields are set in the caller's context, not
        // on the background dispatcher.
        children = result.items
        childMeta = result.meta
    }
    override fun onClick(): Boolean {
        if (openSettings) {
            SettingsActivity.show(owner.context, null)
        } else {
            super.onClick()
        }

        // The click is always reported as handled, whichever branch ran.
        return true
    }

    companion object
}
