/*
 * Shows a rename dialog for the launcher's current item. The item's present label is read first on
 * the IO dispatcher, from activity info for an app entry or from the stored shortcut row for an
 * intent shortcut. That label then goes to both the input content and the secondary-button
 * listener.
 */
package app.launcher

import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenameShortcutAction(private val host: LauncherContext) {

    suspend operator fun invoke() {
        val currentLabel = withContext(Dispatchers.IO) {
            when (val item = host.item) {
                is AppEntry2 -> {
                    // A missing activity info or label yields an empty string rather than null.
                    host.host.launcherApps.getActivityInfo(item.appInfo)?.label?.toString().orEmpty()
                }
                is IntentShortcutItem -> {
                    val entity = host.host.database.shortcutDao().getEntry(item.itemKey.id)
                        ?: error("Shortcut entity null")
                    // Uses the full label, falling back to the short label when it is null.
                    entity.label ?: entity.shortLabel
                }
                else -> throw SwitchCaseException(host.item.toString())
            }
        }

        host.host.show { builder ->
            // The dialog's title (which every dialog needs) names the item renamed.
            builder.title =
                builder.context.getString(R.string.details_rename, host.item.title)

            builder.layout = R.layout.dialog_content_text_input
            builder.contentCallback = RenameInputContent(host, currentLabel)
            // If the title already equals the label, the button reads cancel; otherwise it reads
            // reset, e.g. title "Mail" with label "Email".
            builder.setSecondaryButton(
                if (host.item.title == currentLabel) R.string.button_cancel else R.string.button_reset,
                ResetClickListener(
                    currentLabel = currentLabel,
                    host = host,
                ),
            )
        }
    }
}
