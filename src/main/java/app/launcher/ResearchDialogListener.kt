package app.launcher

import android.view.View
import b.UsageReportManager
import dralalio.launcher.R

/**
 * Builds the sheet that invites the user to the wellbeing research: what it is, and buttons to
 * join (turning advanced usage analytics on) or not. [fromPrompt] tells that the feed card opened
 * it, which the analytics event records. Once joined, it also offers the takeout of the data sent.
 */
class ResearchDialogListener(
    private val fromPrompt: Boolean,
    private val controller: UsageReportManager,
    private val dialogContext: DialogContext,
) : (DialogSheet<Any>.DialogSheetBuilder) -> Unit {

    override fun invoke(builder: DialogSheet<Any>.DialogSheetBuilder) {
        builder.setTitle(R.string.wellbeing_research_title)
        builder.addMessage(builder.context.getText(R.string.wellbeing_research_opt_in), false)
        builder.addMessage(builder.context.getText(R.string.survey_part_of_wellbeing_initiative), true)
        if (controller.isAdvancedUsageAnalyticsEnabled()) {
            builder.addSelection(4, "takeout", builder.context.getText(R.string.analytics_request_data), null, null,
                { _: Any?, _: Any? -> requestTakeout() }, false, true)
        }
        builder.addPositiveButton(builder.context.getText(R.string.button_sure), null) { _: View ->
            answer(true)
        }
        builder.addNegativeButton(R.string.button_keep_disabled) { _: View ->
            answer(false)
        }
    }

    /** Asks before the takeout request goes out; its dialog then shows the link or the error. */
    private fun requestTakeout() {
        dialogContext.dialogManager.enqueueNewDialog {
            setTitle(R.string.analytics_request_data)
            // The dialog stays until the request's answer replaces it.
            autoDismiss = false
            setMessageAndButtons(R.string.analytics_request_data, primaryAction = RetryTakeoutAction(controller))
            setSecondaryButton(R.string.button_cancel, null)
        }
    }

    private fun answer(join: Boolean) {
        controller.setAdvancedUsageAnalyticsEnabled(join)
        dialogContext.scope.analytics.logEvent(
            if (join) "wellbeing_research_joined" else "wellbeing_research_declined",
            android.os.Bundle().apply { putBoolean("from_prompt", fromPrompt) },
        )
    }
}
