/*
 * Builds, validates and shows the icon pack picker, and parses a pack's appfilter XML.
 * buildPackList finds pack apps by intent action and adds a synthetic dots entry.
 * selectCurrentPack checks the stored active pack name against that list at construction and on
 * every state change. showIconPackMenu adds pseudo-entries keyed "~none~", "~reset~", "~divider~"
 * and "~more~" before handing the list to the presenter. Package add and remove callbacks refresh
 * the stored pack version or clear the active pack, and loadIconPackIcons runs an
 * IconSelectionApplyJob as a repository batch.
 */
package app.launcher

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.util.ArrayMap
import androidx.core.content.pm.PackageInfoCompat
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class IconPackDialogController(
    val launcherContext: ItemComponent,
    val context: Context,
    val scope: CoroutineScope,
    val presetSelected: AdaptiveIconSettings,
    val preferences: SharedPreferences,
    val repository: ItemRepository,
    val iconCache: LaunchTransaction,
    val iconLoader: EntryDao,
    val iconSaver: IconSaver,
    viewModel: ActionScope,
    val launcherApps: ShortcutCallback,
    val iconPackModel: DialogBuilderHelper
) : ItemsBase(), DialogBuilderHelper.StateListener {

    /**
     * The active pack is checked once here, before this object subscribes to iconPackModel's
     * state, so later checks come only from onStateChanged.
     */
    init {
        viewModel.listeners.add(this)
        iconPackModel.getState()
        selectCurrentPack(buildPackList(), presetSelected.activeIconPackName)
        iconPackModel.stateListeners.add(this)
    }

    /**
     * Each string in the icon_pack_launchers array is used as an intent action. Packages whose
     * activities answer any of them become entries, and the dots entry is appended before sorting.
     */
    fun buildPackList(): List<AppEntry> {
        // A set, so that repeated matches across actions collapse under AppEntry's equality.
        val idSet = HashSet<AppEntry>()
        val packageManager = context.packageManager
        val filter = ArrayList<ResolveInfo>()

        val stringArray = context.resources.getStringArray(R.array.icon_pack_launchers)

        fun addFilter(str: String) {
            filter.addAll(packageManager.queryIntentActivities(Intent(str), PackageManager.GET_META_DATA))
        }

        stringArray.forEach { addFilter(it) }

        // A package can vanish between the query and this lookup. Its NameNotFoundException only
        // skips that entry and never aborts the list.
        filter.forEach { element ->
            val str = element.activityInfo.packageName

            try {
                val packageInfo = packageManager.getPackageInfo(str, 0)

                val applicationInfo = packageInfo.applicationInfo
                if (applicationInfo == null) {
                    return@forEach
                }

                // An empty label is treated like a missing one, and both cause the package to be
                // skipped.
                var loadLabel: CharSequence? = applicationInfo.loadLabel(packageManager)
                if (loadLabel?.length == 0) {
                    loadLabel = null
                }
                if (loadLabel == null) {
                    return@forEach
                }

                // PackageInfoCompat gives the long version code; onPacksUpdated later compares it
                // with the stored version.
                idSet.add(
                    AppEntry(
                        str,
                        loadLabel.toString(),
                        PackageInfoCompat.getLongVersionCode(packageInfo)
                    )
                )
            } catch (e: PackageManager.NameNotFoundException) {
                return@forEach
            }
        }


        // HashSet order is unspecified, so the final order comes only from the label sort below.
        val packs = ArrayList<AppEntry>(idSet)
        // The dots entry is always present and marked selectable. selectCurrentPack clears it as
        // the active pack when getState().namesPacks is false.
        packs.add(
            AppEntry(
                "~dots~",
                context.getString(R.string.icon_pack_dots),
                selectable = true
            )
        )


        // The list always holds at least the dots entry, so sorting runs only when a real pack was
        // found. With no packs installed, the result is just the dots entry.
        if (packs.size > 1) {
            packs.sortWith(LabelComparator())
        }

        return packs
    }

    /**
     * Reads the stored label and falls back to the icon_pack_none string when none is stored.
     */
    val currentPackLabel
        get() = preferences.getString("dralalio.launcher.key.ICON_PACK_LABEL", null) ?: context.getString(R.string.icon_pack_none)

    /**
     * Rebuilds the list each time so the check sees packs installed or removed since the last one.
     */
    override fun onStateChanged(state: BillingState) {
        selectCurrentPack(buildPackList(), presetSelected.activeIconPackName)
    }

    // Clears the active icon pack when it is not in the list, or is selectable but not available in the current state
    fun selectCurrentPack(list: List<AppEntry>, packageName: String?) {
        if (packageName == null) {
            return
        }

        // An exact package-name match. The first entry wins if a name appears twice.
        val found = list.firstOrNull {
            it.packageName == packageName
        }

        // The active pack is cleared when it is not in the list, or when it is selectable and
        // getState().namesPacks is false; a null name is left unchanged.
        if (found == null || found.selectable && !this.iconPackModel.getState().namesPacks) {
            this.presetSelected.activeIconPackName = null
        }
    }

    /**
     * Example, with sorted packs [A, B, dots], active pack B and an app item selected. B moves to
     * the front, giving [B, A, dots], and a divider goes in at index 1: [B, divider, A, dots].
     * "~none~" is then put first, "~reset~" is put before it if the item is locked, and "~more~"
     * always goes last.
     */
    fun showIconPackMenu(selected: DataItem?) {
        // The cast holds because buildPackList returns an ArrayList.
        val arrayList = buildPackList() as MutableList<AppEntry>
        // Validation runs before the name is read, so a pack cleared here never reaches the menu
        // as current.
        selectCurrentPack(arrayList, this.presetSelected.activeIconPackName)
        val name = this.presetSelected.activeIconPackName
        if (selected != null && name != null) {
            var removeAt = -1
            var index = 0

            for (next in arrayList) {
                if (next.packageName == name) {
                    removeAt = index
                    break
                }
                index++
            }

            if (removeAt >= 0) {
                // At index 0 the pack is already first, so only the divider is inserted.
                if (removeAt != 0) {
                    arrayList.add(0, arrayList.removeAt(removeAt))
                }
                arrayList.add(1, AppEntry("~divider~", ""))
            }
        }
        // With no selected item, the none entry uses the icon_pack_none label. For an app item it
        // appears only when a pack is active, with the edit_icon_no_icon_pack label. Other item
        // types never get it.
        if (selected == null || selected is AppEntry2 && name != null) {
            val label = (if (selected == null) R.string.icon_pack_none else R.string.edit_icon_no_icon_pack)
            arrayList.add(0, AppEntry("~none~", context.getString(label)))
        }
        if (selected != null && selected.isLocked()) {
            arrayList.add(
                0,
                AppEntry("~reset~", context.getString(R.string.edit_reset_icon))
            )
        }
        arrayList.add(AppEntry("~more~", context.getString(R.string.dialog_button_get_more_icon_packs)))

        // With no active pack the presenter's current choice is "~none~", the same key as the none
        // pseudo-entry.
        val dialog = CustomIconPresenter(
            context,
            arrayList,
            this,
            presetSelected,
            selected,
            name ?: "~none~"
        )
        // The presenter's builder is queued through its dialog manager rather than shown directly.
        dialog.dialogManager.enqueueDialog<AppEntry> { IconPackOptionsBuilder(dialog).invoke(this) }
    }

    /**
     * Only the first added app whose package equals the active pack is examined, because every
     * path in that branch breaks. The stored version defaults to 0, so a pack with no stored
     * version and a positive version code is always treated as updated.
     */
    override fun onPacksUpdated(
        initState: List<DataItem>,
        newAdded: List<DataItem>,
        removed: List<DataItem>
    ) {
        val packageName = this.presetSelected.activeIconPackName
        for (launcherItem in newAdded) {
            if (launcherItem is AppEntry2 && launcherItem.componentKey.packageName == packageName) {
                try {
                    val packageInfo = context.packageManager.getPackageInfo(packageName!!, 0)
                    val storedVersion = this.presetSelected.preferences.getLong("dralalio.launcher.key.ICON_PACK_VERSION", 0L)
                    val longVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
                    if (longVersionCode > storedVersion) {
                        // The label is read before the edit so the rewrite keeps the currently
                        // stored label.
                        val currentPackLabel = this.currentPackLabel
                        // The loaded flag is reset before the preferences change and the caches
                        // are cleared.
                        this.presetSelected.iconPackLoaded.set(false)
                        val edit = this.presetSelected.preferences.edit()
                        edit.putString("dralalio.launcher.key.ICON_PACK_PACKAGE", packageName)
                        edit.putString("dralalio.launcher.key.ICON_PACK_LABEL", currentPackLabel)
                        edit.putLong("dralalio.launcher.key.ICON_PACK_VERSION", longVersionCode)
                        edit.apply()
                        this.presetSelected.clearCachedIconPacks()
                        IconChangeEvent(IconChangeEvent.Kind.ALL_ICONS, true)
                        break
                    }
                    break
                } catch (e: PackageManager.NameNotFoundException) {
                    break
                }
            }
        }
        // Every removed app's package is collected, not just the active pack's; removing the
        // active pack also clears it.
        val removedPackages = ArrayList<String>()
        for (removedItem in removed) {
            if (removedItem is AppEntry2) {
                if (removedItem.componentKey.packageName == packageName) {
                    this.presetSelected.activeIconPackName = null
                }
                removedPackages.add(removedItem.componentKey.packageName)
            }
        }

        // purchaseFlow runs in a coroutine on scope and is skipped when nothing was removed.
        if (removedPackages.isNotEmpty()) {
            this.scope.launch { this@IconPackDialogController.iconPackModel.purchaseFlow(removedPackages, this@IconPackDialogController) }
        }

    }

    override fun onPackListChanged(
        source: IconPackOptionsBuilder,
        hidden: List<DataItem>,
        apps: List<DataItem>,
        shortcuts: Collection<DataItem>,
        widgets: Collection<DataItem>,
        initial: Boolean
    ) {
    }

    /**
     * The job runs inside runBatch, which hands it the batch's ChangeSet.
     */
    fun loadIconPackIcons(selected: DataItem, preRes: LoadOptions?) {
        this.scope.launch {
            repository.runBatch(IconSelectionApplyJob(selected, preRes, this@IconPackDialogController))
        }
    }

    companion object {
        /**
         * Looks first for an XML resource named value in the package's resources. When the
         * identifier is 0, it falls back to the asset value + ".xml", read fully into memory and
         * parsed as UTF-8. A missing package gives null, and IO or parse errors are logged and
         * give null.
         */
        fun getXmlResource(
            context: Context,
            resources: Resources,
            packageName: String,
            value: String
        ): XmlPullParser? {
            var xml: XmlPullParser? = null
            try {
                val identifier = resources.getIdentifier(value, "xml", packageName)
                if (identifier != 0) {
                    xml = context.packageManager.getXml(packageName, identifier, null)
                } else {
                    val newPullParser = XmlPullParserFactory.newInstance().newPullParser()
                    newPullParser.setInput(
                        resources.assets.open(value + ".xml").use { it.readBytes() }.inputStream(),
                        Charsets.UTF_8.name()
                    )
                    return newPullParser
                }
            } catch (e: PackageManager.NameNotFoundException) {
                xml = null
            } catch (e: IOException) {
                ErrorLogger.logException(e, null)
            } catch (e: XmlPullParserException) {
                ErrorLogger.logException(e, null)
            }
            return xml
        }

        @Throws(IOException::class, XmlPullParserException::class)
        fun parseIconPack(context: Context, packageName: String): IconOverride? {
            var resources: Resources? = null
            try {
                resources = context.packageManager.getResourcesForApplication(packageName)
            } catch (e: Exception) {
            }
            if (resources == null) {
                return null
            }
            val xmlResource = getXmlResource(context, resources, packageName, "appfilter")
            // Maps component strings to drawable names. A later item for the same component
            // overwrites the earlier one.
            val trackingFilters = ArrayMap<String, String>()
            var back: String? = null
            var upon: String? = null
            var mask: String? = null
            // Stays 1.0 when there is no scale tag or its factor can't be read.
            var factor = 1.0f
            while (xmlResource != null && xmlResource.next() != XmlPullParser.END_DOCUMENT) {
                // 2 is XmlPullParser.START_TAG; end tags, text and other events are skipped.
                if (xmlResource.eventType != 2) {
                    continue
                } else {
                    val name = xmlResource.name
                    if (name != null) {
                        try {
                            when (name) {
                                "iconback" -> back = getImageAttribute(xmlResource)
                                "iconmask" -> mask = getImageAttribute(xmlResource)
                                "iconupon" -> upon = getImageAttribute(xmlResource)
                                "scale" -> {
                                    // A missing or non-numeric factor throws here. The catch below
                                    // swallows it and leaves factor unchanged.
                                    factor =
                                        xmlResource.getAttributeValue(null, "factor").toFloat()
                                }
                                "item" -> {
                                    val attributeValue =
                                        xmlResource.getAttributeValue(null, "component")
                                    val attributeValue2 =
                                        xmlResource.getAttributeValue(null, "drawable")
                                    // An item tag is kept only when it carries both a component
                                    // and a drawable.
                                    if (attributeValue2 != null && attributeValue != null) {
                                        trackingFilters[attributeValue] = attributeValue2
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        continue
                    }
                }
            }
            return IconOverride(
                context,
                resources,
                packageName,
                trackingFilters,
                back,
                upon,
                mask,
                factor
            )
        }

        /**
         * Returns the first attribute present, in the order img, img0, img1, img2, img3, or null
         * if none is present. For example, a tag with only img1 and img2 yields img1.
         */
        fun getImageAttribute(parser: XmlPullParser): String? {
            var attributeValue = parser.getAttributeValue(null, "img")
            if (attributeValue == null) {
                attributeValue = parser.getAttributeValue(null, "img0")
                if (attributeValue == null) {
                    attributeValue = parser.getAttributeValue(null, "img1")
                    if (attributeValue == null) {
                        attributeValue = parser.getAttributeValue(null, "img2")
                        if (attributeValue == null) {
                            attributeValue = parser.getAttributeValue(null, "img3")
                        }
                    }
                }
            }
            return attributeValue
        }
    }

    // ---- Appended (h5, LookScreen): the icon pack setting's summary and click ----
    /** The label of the icon pack in use, or the "none" label. */
    fun getIconPackLabel(): String = currentPackLabel

    /** Opens the icon pack picker, with [selected] as the item whose icon is being set, if any. */
    fun pickIconPack(selected: DataItem?) {
        showIconPackMenu(selected)
    }
}
