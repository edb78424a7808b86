package app.launcher

import android.view.View

/**
 * The survey's decline button: records that the user chose not to answer.
 */
internal class SurveyDeclineHandler(private val loader: UsageStatsLoader) : (View) -> Unit {
    override fun invoke(view: View) {
        loader.appContainer.analytics.logEvent("survey_app_overuse_declined")
    }
}
