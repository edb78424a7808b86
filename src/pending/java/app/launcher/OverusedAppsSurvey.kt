/*
 * Queues a single-choice survey dialog listing per-app usage over the past seven days, each row
 * showing the open count and whole foreground hours. Row picks go to SelectionConfirmHandler and
 * confirmation to SettingsSaver, both built on one TemperatureHolder. Declining goes to
 * SurveyDeclineHandler. The usage fetch finishes before the dialog is enqueued, so every row comes
 * from the same data.
 */
package app.launcher

import kotlin.jvm.internal.Ref

import dralalio.launcher.R
import java.util.Calendar

internal suspend fun UsageStatsLoader.showOverusedAppsSurvey() {
    val context = context
    val calendar = Calendar.getInstance()
    val end = calendar.timeInMillis
    // The window runs from seven days before now up to now, both in epoch milliseconds.
    calendar.add(Calendar.DAY_OF_YEAR, -7)
    val start = calendar.timeInMillis
    val data = fetchUsage(true, 5, start, end)
    dialogManager.enqueueDialog<Any> {
        animated = false
        setTitle(R.string.survey_app_overuse_title)
        addMessage(context.getText(R.string.survey_app_overuse_message), false)
        for ((item, openCount, timeInFg) in data) {
            val countText = context.getString(R.string.dialog_top_apps_open_count, openCount)
            // Hours are truncated, so 5,399,999 ms (just under 1.5 h) shows as 1 and anything
            // under an hour shows as 0.
            val durResId = java.util.concurrent.TimeUnit.MILLISECONDS.toHours(timeInFg).toInt().let {
                context.getString(
                    R.string.approximated_number, context.resources.getQuantityString(
                        R.plurals.duration_hours_shortest, it, it
                    )
                )
            }
            addSelection(
                2, item, item.title,
                context.getString(
                    R.string.survey_app_overuse_app_info_text, countText, durResId
                ),
                LoadDrawableContinuation(item, null), null, false, true,
            )
        }
        // The confirm handler and the positive button share one flag holder, so the
        // button saves what the selection recorded.
        val settingsSaver = TemperatureHolder()
        // The handler receives the item infos in the same order the rows were added above.
        selectionListener = SelectionConfirmHandler(settingsSaver, data.map { UsageStatsLoader.itemInfo(it.itemInfo) }, this@showOverusedAppsSurvey)::invoke
        animated = false
        multiSelect = false
        addPositiveButton(
            context.getText(R.string.button_confirm_selection), null,
            SettingsSaver(settingsSaver),
        )
        addNegativeButton(
            R.string.survey_answer_decline,
            SurveyDeclineHandler(this@showOverusedAppsSurvey),
        )
        addMessage(this.context.getText(R.string.survey_part_of_wellbeing_initiative), true)
    }
}

/** [duration] in this unit, truncated like [java.util.concurrent.TimeUnit.convert]. */
private fun java.util.concurrent.TimeUnit.toHours(duration: kotlin.time.Duration): Long =
    duration.inWholeHours
