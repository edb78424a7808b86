/*
 * Sends a takeout request through UsageReportManager and turns the outcome into a queued dialog.
 * On success the dialog offers the download link. Known server statuses get their own message:
 * clock settings for an out-of-sync clock, and a plain notice when there is nothing to process.
 * Parse failures, connection failures and other statuses show error text. AnalyticsDataRequest is
 * the suspend entry point, and RetryTakeoutAction runs it again inside scope.host.
 * ClockSettingsAction is a stateless button action reached through its shared instance.
 */
package app.launcher

import android.content.Intent
import android.provider.Settings
import android.view.View
import b.UsageReportManager
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.TakeoutRequestOkResponse
import dralalio.launcher.util.ServerConnectionException
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException

/** Requests an export of the analytics data and shows the outcome in a dialog. */
private class AnalyticsDataRequest(
    private val service: UsageReportManager,
) : suspend (DialogScope, View?) -> Unit {
    override suspend fun invoke(scope: DialogScope, v: View?) {
        try {
            val response = service.requestTakeout()
            // Only a TakeoutRequestOkResponse passes this cast. ClassCastException is not among
            // the catches below, so any other returned type propagates to the caller.
            val downloadUrl = (response as TakeoutRequestOkResponse).url

            scope.dialogManager.enqueueNewDialog {
                setTitle(R.string.analytics_request_data_successful_title)
                setMessageChecked(R.string.analytics_request_data_successful_summary)
                // The primary button hands the URL to TaggedLogAction, while the cancel button
                // below has a null action.
                setMessageAndButtons(
                    R.string.dialog_notifications_broken_button_link,
                    primaryAction = TaggedLogAction(downloadUrl),
                )

                setSecondaryButton(R.string.button_cancel, null)
            }
        } catch (e: UsageReportManager.TakeoutRequestException) {
            scope.dialogManager.enqueueNewDialog {
                setTitle(R.string.analytics_request_data)

                // The status chooses the dialog. ClockNotInSync offers a settings shortcut,
                // NoDataToProcess just acknowledges, and every other status counts as an unknown
                // error.
                when (e.response.status) {
                    TakeoutRequestResponseStatus.ClockNotInSync -> {
                        setMessageChecked(R.string.analytics_request_clock_not_in_sync)
                        setMessageAndButtons(
                            R.string.analytics_request_open_clock_settings,
                            primaryAction = ClockSettingsAction.instance,
                        )

                        setSecondaryButton(R.string.button_cancel, null)
                    }
                    TakeoutRequestResponseStatus.NoDataToProcess -> {
                        setMessageChecked(R.string.analytics_request_data_nothing_processed)
                        setMessageAndButtons(R.string.button_okay)
                    }
                    else -> {
                        // Only statuses outside the two named ones are logged, so those two
                        // outcomes leave no error record.
                        ErrorLogger.logException(e, null)

                        setMessageChecked(R.string.error_unknown)
                        setMessageAndButtons(R.string.button_okay)
                    }
                }
            }
        } catch (e: SerializationException) {
            // The reply could not be parsed, so the user gets the generic error with only an OK
            // button and no retry.
            ErrorLogger.logException(e, null)

            scope.dialogManager.enqueueNewDialog {
                setTitle(R.string.analytics_request_data)

                setMessageChecked(R.string.error_unknown)
                setMessageAndButtons(R.string.button_okay)
            }
        } catch (e: ServerConnectionException) {
            ErrorLogger.logException(e, null)

            scope.dialogManager.enqueueNewDialog {
                setTitle(R.string.analytics_request_data)

                // Connectivity is read when the builder block runs, not when the exception was
                // thrown. For example, with no network the text is error_no_network; with a
                // network and e.recoverable true it is error_no_server_connection; otherwise it is
                // error_unknown.
                val isNoNetworkError = !service.isNetworkAvailable()

                setMessageChecked(
                    when {
                        isNoNetworkError -> R.string.error_no_network
                        e.recoverable -> R.string.error_no_server_connection
                        else -> R.string.error_unknown
                    },
                )

                // A retry button is offered only for the no-network case. A reachable network with
                // a failed connection gets just OK.
                when (isNoNetworkError) {
                    true -> {
                        setMessageAndButtons(
                            R.string.error_no_network_button,
                            primaryAction = RetryTakeoutAction(service),
                        )

                        setSecondaryButton(R.string.button_cancel, null)
                    }
                    false -> {
                        setMessageAndButtons(R.string.button_okay)
                    }
                }
            }
        }
    }
}

/** Opens the system date and time settings, so the clock can be put in sync. */
private class ClockSettingsAction : (DialogScope, View) -> Unit {
    override fun invoke(scope: DialogScope, v: View) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when scope.context is not an
        // Activity.
        scope.context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /**
         * The action holds no state, so one shared instance serves every dialog.
         */
        val instance = ClockSettingsAction()
    }
}

/** Sends the takeout request (again), in the host's scope: the dialog's own ends when it closes after the button. */
internal class RetryTakeoutAction(private val service: UsageReportManager) : (DialogScope, View) -> Unit {
    override fun invoke(scope: DialogScope, v: View) {
        // Each tap starts a fresh request, which may enqueue another dialog on the same
        // DialogScope.
        scope.host.launch {
            AnalyticsDataRequest(service).invoke(scope, v)
        }
    }
}
