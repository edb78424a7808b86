package dralalio.launcher.backend.model.common

import kotlinx.serialization.Serializable

/** The answer to an accepted data takeout request: where the export can be downloaded. */
@Serializable
data class TakeoutRequestOkResponse(
    val url: String,
)
