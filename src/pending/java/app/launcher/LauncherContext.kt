package app.launcher

import androidx.core.view.isVisible
import kotlinx.coroutines.launch

class LauncherContext(screenHost: ScreenHostContext, preference: SortTarget) : ItemSheet<SortTarget>(screenHost, preference, preference.target.asItem().title, false) {
    val target = preference.target
    val details: DataItem = target.asItem()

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


    companion object {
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
}
