package dralalio.launcher.icon

/**
 * A custom icon waiting to be uploaded: the id of the item it belongs to, the image as Base64, the
 * label the item carries (if any) and the image's rotation.
 */
data class PendingIcon(
    val itemId: Int,
    val iconData: String,
    val label: String?,
    val rotation: Int,
)
