package dralalio.launcher.backend.model.common

import app.launcher.TakeoutRequestResponseStatus
import kotlinx.serialization.Serializable

/** The answer to a refused data takeout request: why it was refused. */
@Serializable
data class TakeoutRequestErrorResponse(
    val status: TakeoutRequestResponseStatus,
)
