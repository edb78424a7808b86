package dralalio.launcher.backend.model.common

import kotlinx.serialization.Serializable

/**
 * A custom icon sent to the server: the app it belongs to, the image as Base64, the label the
 * item carries and the image's rotation.
 */
@Serializable
data class CustomIconInfo(
    val host: String,
    val component: String,
    val imageBase64: String,
    val label: String,
    val rotation: Int,
)
