package app.launcher

/**
 * Builds the Pro state the purchase helper starts from, out of the purchases stored by earlier
 * runs: a fresh store (nothing recorded yet) or [readStored] false start locked; otherwise each
 * stored row counts as its flags say (valid and not revoked unlocks Pro; auto-renewing marks a
 * subscription; the free-trial flag marks the trial as used).
 */
object PurchaseStateFactory {
    @JvmStatic
    fun create(helper: DialogBuilderHelper, component: ItemComponent, isFresh: Boolean, readStored: Boolean): BillingState {
        if (isFresh || !readStored) {
            return BillingState.LOCKED
        }
        val rows: List<Any?> = try {
            helper.purchaseRepository.getAllPurchases()
        } catch (e: IllegalStateException) {
            // Room refuses queries on the main thread; the first refresh brings the real state.
            return BillingState.LOCKED
        }
        var proUnlocked = false
        var subscribed = false
        var wasSubscribed = false
        var trialUsed = false
        var testToken = false
        for (row in rows) {
            val entity = row as? PurchaseEntity ?: continue
            val flags = entity.flags
            val valid = (flags and PurchaseEntity.FLAG_VALID) != 0 && (flags and PurchaseEntity.FLAG_REVOKED) == 0
            val renewing = (flags and PurchaseEntity.FLAG_AUTO_RENEWING) != 0
            if (valid) {
                proUnlocked = true
                if (renewing) subscribed = true
                if ((flags and PurchaseEntity.FLAG_TEST) != 0) testToken = true
            }
            if (renewing) wasSubscribed = true
            if ((flags and PurchaseEntity.FLAG_FREE_TRIAL) != 0) trialUsed = true
        }
        return BillingState(proUnlocked, subscribed, wasSubscribed, trialUsed, testToken)
    }
}
