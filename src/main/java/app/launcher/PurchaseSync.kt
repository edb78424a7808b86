/*
 * Compares the purchases reported by billing with the stored purchase entities, on the IO
 * dispatcher. It splits them into matched pairs, new purchases and stored entities that billing no
 * longer reports. New purchases are inserted, and unreported entities are flagged. Matched
 * entities have their sku, order id, time, flags and jwt brought in line with billing. Any branch
 * that changes data or needs follow-up sets one boolean, which decides whether onPurchasesChanged
 * runs once at the end.
 */
package app.launcher

import android.database.SQLException
import dralalio.launcher.util.SwitchCaseException
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reconciles the stored purchase entities with the purchases reported by billing.
public suspend fun syncPurchases(purchaseManager: PurchaseManager, purchases: List<Purchase>) {
    // The whole pass runs on Dispatchers.IO because the repository reads and writes the database;
    // the block's last expression, correctionScheduled, becomes its value.
    val entities = withContext(Dispatchers.IO) {
        val existingEntities = purchaseManager.repository.getAllPurchases()
        val matchedPurchases = ArrayList<Pair<Purchase, PurchaseEntity>>()
        for (purchase in purchases) {
            // find returns the first entity that isSamePurchase accepts, so if several entities
            // match one purchase, only the first is paired.
            val match = existingEntities.find { entity -> 
                purchaseManager.isSamePurchase(purchase, entity)
            }
            if (match != null) {
                matchedPurchases.add(Pair(purchase, match))
            }
        }
        // Each purchase is compared against every entity: 3 purchases and 4 entities cost 12
        // isSamePurchase calls in this filter.
        val newPurchases = purchases.filter { purchase -> 
            existingEntities.none { entity -> purchaseManager.isSamePurchase(purchase, entity) }
        }
        // With an empty purchases list, every stored entity lands here.
        val expiredSubscriptions = existingEntities.filter { entity -> 
            purchases.none { purchase -> purchaseManager.isSamePurchase(purchase, entity) }
        }
        var correctionScheduled = false

        if (!newPurchases.isEmpty()) {
            val newEntities = ArrayList<PurchaseEntity>(newPurchases.size)
            for (purchase in newPurchases) {
                newEntities.add(
                    PurchaseEntity(
                        purchase.purchaseToken,
                        purchase.skus[0],
                        purchase.purchaseTime,
                        purchase.orderId,
                        null,
                        purchaseManager.computeFlags(purchase),
                    )
                )
            }
            try {
                purchaseManager.repository.insertAll(newEntities)
            } catch (e: SQLException) {
                ErrorLogger.logException(e, null)
            }
            // This is set even when insertAll failed and was only logged.
            correctionScheduled = true
        }
        for (entity in expiredSubscriptions) {
            // Entities without the local flag get bit 8 OR'd in, so stored flags of 1 become 9.
            if (!entity.isLocalFlagSet()) {
                try {
                    purchaseManager.repository.updateFlags(entity.purchaseToken, entity.flags or 8)
                } catch (e: SQLException) {
                    ErrorLogger.logException(e, null)
                }
                correctionScheduled = true
            } else if (entity.isValidFlagSet() && !entity.isRevokedFlagSet() && !entity.isTestToken()) {
                correctionScheduled = true
            }
        }
        for ((purchase, entity) in matchedPurchases) {
            if (purchase.skus[0] != entity.sku) {
                ErrorLogger.logException(IllegalStateException("sku changed from: " + purchase.skus[0] + " to " + entity.sku), null)
                try {
                    purchaseManager.repository.updateSku(purchase.purchaseToken, purchase.skus[0])
                } catch (e: SQLException) {
                    ErrorLogger.logException(e, null)
                }
                correctionScheduled = true
            }
            if (purchase.orderId != entity.orderId) {
                try {
                    purchaseManager.repository.updateOrderId(purchase.purchaseToken, purchase.orderId)
                } catch (e: Exception) { /* ignore */ }
            }
            if (purchase.purchaseTime != entity.purchaseTime) {
                try {
                    purchaseManager.repository.updatePurchaseTime(purchase.purchaseToken, purchase.purchaseTime)
                } catch (e: SQLException) {
                    ErrorLogger.logException(e, null)
                }
            }
            val flags = entity.flags
            // Flags are recomputed from billing, but bits 4 and 128 (mask 132) keep their stored
            // values: stored 133 and computed 65 give 65 or 132 = 197.
            val newFlags = purchaseManager.computeFlags(purchase) or (flags and 132)
            if (newFlags != flags) {
                Logger.log("Flags changed: " + entity.flags + " > " + newFlags)
                var flagsUpdated = false
                try {
                    purchaseManager.repository.updateFlags(purchase.purchaseToken, newFlags)
                    flagsUpdated = true
                } catch (e: Exception) {
                    // Ignore
                }
                // Cancellation is tracked only after the write succeeded and bit 64 went from set
                // to cleared; if the new flags also have bit 256, a free-trial event is sent
                // first.
                if (flagsUpdated && (newFlags and 64) == 0 && (flags and 64) != 0) {
                    if ((newFlags and 256) == 256) {
                        purchaseManager.dependencies.analytics.trackAction("pro_sub_cancelled_free_trial")
                    }
                    purchaseManager.dependencies.analytics.trackAction("pro_sub_cancelled")
                }
                correctionScheduled = true
            }
            // Because && short-circuits, handleActiveEntity is only called when bit 1 is set and
            // bit 16 is clear.
            if ((newFlags and 1) == 1 && (newFlags and 16) != 16 && purchaseManager.handleActiveEntity(entity)) {
                correctionScheduled = true
            }
            // Unacknowledged state-1 purchases, and state-2 purchases that still hold a jwt,
            // request a follow-up; any other state is logged as a SwitchCaseException.
            when (purchase.purchaseState) {
                1 -> {
                    if (purchase.isAcknowledged) {}
                    else {
                        correctionScheduled = true
                    }
                }
                2 -> {
                    if (entity.jwt != null) {
                        try {
                            purchaseManager.repository.updateJwt(purchase.purchaseToken, null)
                            // This is reached only if clearing the jwt succeeded.
                            correctionScheduled = true
                        } catch (e: SQLException) {
                            ErrorLogger.logException(e, null)
                        }
                    }
                }
                else -> {
                    ErrorLogger.logException(SwitchCaseException(purchase.purchaseState), null)
                }
            }
        }
        correctionScheduled
    }
    // onPurchasesChanged runs at most once per sync, on the caller's context, after the IO block
    // has returned.
    if (entities) {
        purchaseManager.onPurchasesChanged()
    }
}
