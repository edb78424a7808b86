package app.launcher

import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup
import androidx.core.view.isVisible
import dralalio.launcher.dialog.DialogManager
import java.util.Deque
import kotlinx.coroutines.launch

/** The component and user a widget or app item stands for; null for any other item. */
private val DataItem.componentKey: ComponentUserKey?
    get() = when (this) {
        is WidgetPinData -> dragHelper
        is AppItem -> componentKey
        is AppEntry2 -> appInfo
        else -> null
    }

/** The component of a key, or null when there is no key. */
private val ComponentUserKey?.componentName: ComponentName?
    get() = this?.component

/** Opens the app that provides the widget, where its own settings live. */
private fun ScreenHostContext.inflateWidget(provider: ComponentName) {
    val activity = asBaseActivity()
    val intent: Intent = activity.packageManager.getLaunchIntentForPackage(provider.packageName) ?: return
    activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** The dialog manager of the host activity. */
private val ScreenHostContext.dialogManager: DialogManager
    get() = asBaseActivity().dialogManager!!

/** Dialogs queued to show after the current one; they may name the item by its old title. */
private val DialogManager.preferences: Deque<BaseDialog>
    get() = pendingDialogs

class LauncherContext(screenHost: ScreenHostContext, preference: SortTarget) : ItemSheet<SortTarget>(screenHost, preference, preference.target.asItem().title, false) {
    val target = preference.target
    val details: DataItem = target.asItem()
    val screenHost: ScreenHostContext = screenHost

    /** The sheet's layout, where changes of the option list are animated. */
    @JvmField
    val contentView: ViewGroup = container2

    init {
        recyclerView.adapter = AppOptionsSheet(host, this, ScreenState(preference.target, preference.type))

        headerView.isVisible = true
        val inflateWitdget = details.isWidget()
        smallImageView?.let { view ->
            view.isVisible = true
            // The icon loads asynchronously, so the header is shown before it arrives.
            host.launch {
                view.setImageDrawable(details.loadIconAsync(view.context))
            }
            if (inflateWitdget) {
                view.setOnClickListener {
                    val widget: DataItem = details
                    val providerInfo = widget.componentKey.componentName
                    // Does nothing when the item has no component name.
                    providerInfo?.also { screenHost.inflateWidget(it) }

                }
            }
        }
        headerTextView.text = details.title
        if (inflateWitdget) {
            headerTextView.setOnClickListener {
                val widget: DataItem = details
                val providerInfo = widget.componentKey.componentName
                providerInfo?.also { screenHost.inflateWidget(it) }

            }
            // The header takes clicks and focus only for widgets.
            headerTextView.isClickable = true
            headerTextView.isFocusable = true
        }
    }

    /** Closes the details sheet. */
    fun finish() {
        dismiss()
    }

    companion object {
        @JvmStatic
        fun renameDetails(sheet: LauncherContext, newName: String,
                          defaultName: String) {
            val existing: String = sheet.details.title
            // Nothing happens when the name is unchanged.
            if (newName != existing) {
                var label: String? = null
                // An empty name, or one equal to defaultName, passes a null label instead of the
                // text.
                if (!newName.isEmpty() && newName != defaultName) label = newName

                ShortcutLabelAction(sheet.host, sheet.details, label)

                sheet.host.analytics.logEvent("details_rename")

                sheet.screenHost.dialogManager.preferences.clear()
            }
        }
    }

    // Appended for RenameShortcutAction: the item the sheet is about, as its actions name it.
    /** The item this sheet shows the details of. */
    val item: DataItem
        get() = details

    // Appended (OwnerClickListener): what the sheet's edit-icon and rename buttons act on.
    /** The launcher's selection, icon editor navigator and analytics log. */
    @JvmField
    val launcher: SheetLauncher = SheetLauncher(host)

    /** The item this sheet shows, as the buttons name it. */
    @JvmField
    val entry: DataItem = details

    /** The scope the rename runs in. */
    @JvmField
    val scope: kotlinx.coroutines.CoroutineScope = host
}
