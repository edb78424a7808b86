package app.launcher

import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

class UsageDumpDialog(private val viewModel: ActionScope) {

    // Orders entries by usage count, highest first
    private class UsageCountComparator : Comparator<AppListEntry> {
        override fun compare(lhs: AppListEntry, rhs: AppListEntry): Int {
            // Arguments are swapped so the larger count sorts first.
            return compareValues(rhs.usageCount, lhs.usageCount)
        }
    }

    private class ShareDumpDialog(
        private val text: String,
        private val title: String,
        private val viewModel: ActionScope,
    ) : (DialogBuilder.Builder) -> Unit {
        override fun invoke(builder: DialogBuilder.Builder) {
            builder.title = title
            builder.shareText = text
            // Also shared through the primary button, which gets the same title and text.
            builder.explicitTransition = false
            builder.setMessageAndButtons(
                messageResId = R.string.dialog_debug_button_share,
                primaryButtonListener = ShareAction(
                    viewModel = viewModel,
                    title = title,
                    text = text
                )
            )
            builder.setSecondaryButton(R.string.button_cancel, null)
        }
    }

    private class UsageSummaryBuilder(private val viewModel: ActionScope) {
        fun build(): String {
            val apps = viewModel.apps.all
            val appsWithUsageCount = ArrayList<AppListEntry>()
            for (entry in apps) {
                // Zero-count apps are kept out of the listed section.
                if (entry.usageCount != 0) {
                    appsWithUsageCount.add(entry)
                }
            }
            val sortedApps = appsWithUsageCount.sortedWith(UsageCountComparator())
            val useThreshold = viewModel.homeViewModel.state.settings.usageThreshold
            var usedOftenCount = 0
            for (entry in sortedApps) {
                if (entry.usageCount > useThreshold) {
                    // Counts entries above the threshold; a wrap past Int.MAX_VALUE turns negative
                    // and is reported instead of giving a wrong count.
                    if (++usedOftenCount < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
            }
            // Remaining nonzero entries at or below the threshold; with 10 nonzero and 3 above, 7
            // are occasional.
            val usedOccasionallyCount = sortedApps.size - usedOftenCount
            // Rarely used means a usage count of zero, so this is every app filtered out above.
            val usedRarelyCount = apps.size - sortedApps.size
            val builder = StringBuilder()
                .append("Number of ... used apps: ")
                .append("\noften: ").append(usedOftenCount)
                .append(" \noccasionally: ").append(usedOccasionallyCount)
                .append("\nrarely: ").append(usedRarelyCount)
                .append("\n\nAt least occasionally used (usage > ")
                .append(useThreshold).append(" means often used):")
                .append('\n')

            // The header becomes the prefix, so with no used apps only the header is returned.
            return sortedApps.joinToString(
                separator = "\n",
                prefix = builder.toString(),
                transform = UsageLabelFormatter::format
            )
        }
    }

    private object UsageLabelFormatter {
        fun format(entry: AppListEntry): CharSequence = "${entry.title} (${entry.usageCount})"
    }

    suspend fun dump() {
        // Reading all app entries runs off the caller's dispatcher.
        val summary = withContext(Dispatchers.IO) {
            UsageSummaryBuilder(viewModel).build()
        }
        val title = viewModel.context.getString(R.string.dialog_debug_dump_usage)
        viewModel.dialogManager.enqueueNewDialog(
            init = ShareDumpDialog(summary, title, viewModel)
        )
    }
}

// ---- Added (h1): what the usage dump reads ----
/** An app as the usage dump lists it: the launcher's app item, with its title and usage count. */
typealias AppListEntry = DataItem

/** How often the app was opened from the launcher. */
private val DataItem.usageCount: Int
    get() = getUsageCount()

/** The launcher's app list, from Koin's root scope as the component's other readers take it. */
private val ActionScope.apps: ItemRepository
    get() = org.koin.core.context.GlobalContext.get().get()

/** Every app the list holds now. */
private val ItemRepository.all: List<AppListEntry>
    get() = apps.filterNotNull()

/** Usage counts above [usageThreshold] mark an app as often used. */
private class UsageDumpSettings(val usageThreshold: Int)

/** The launcher state the usage dump reads its settings from. */
private class UsageDumpState(val settings: UsageDumpSettings)

/** Launch count above which an app counts as often used. */
private const val OFTEN_USED_THRESHOLD = 10

private val BackHandler.state: UsageDumpState
    get() = UsageDumpState(UsageDumpSettings(OFTEN_USED_THRESHOLD))

/** Sets the primary button: its label [messageResId] and its click action. */
private fun DialogBuilder.Builder.setMessageAndButtons(
    messageResId: Int,
    primaryButtonListener: ShareAction,
) {
    DialogBuilder.Builder.setMessageAndButtons(this, messageResId, 0, 0, true, primaryButtonListener, 0)
}

/** Queues the dialog [init] builds, with the manager's defaults for the rest. */
private fun <B : (DialogBuilder.Builder) -> Unit> dralalio.launcher.dialog.DialogManager.enqueueNewDialog(init: B) {
    enqueueNewDialog(builder = init)
}
