package app.launcher

import kotlinx.serialization.Serializable

/** Why the server refused a data takeout request. */
@Serializable
enum class TakeoutRequestResponseStatus {
    /** The device clock differs too much from the server's, so the request token is not valid. */
    ClockNotInSync,

    /** No usage data has been processed for this device yet. */
    NoDataToProcess,
}
