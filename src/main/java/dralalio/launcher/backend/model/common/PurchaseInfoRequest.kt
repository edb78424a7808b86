package dralalio.launcher.backend.model.common

import kotlinx.serialization.Serializable

/**
 * Request body asking the server about one purchase: its SKU and the account that made it.
 */
@Serializable
data class PurchaseInfoRequest(
    val sku: String,
    val accountId: String?
)
