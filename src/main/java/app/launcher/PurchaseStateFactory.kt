package app.launcher

/**
 * Builds the Pro state the purchase helper starts from, out of the purchases stored by earlier
 * runs: a fresh store (nothing recorded yet) or [readStored] false start locked; otherwise only a
 * row whose server token [PurchaseVerifier] verifies unlocks Pro (and, auto-renewing, marks a
 * subscription); any row marks a past subscription and a used free trial as its flags say.
 */
object PurchaseStateFactory {
    @JvmStatic
    fun create(helper: DialogBuilderHelper, component: ItemComponent, isFresh: Boolean, readStored: Boolean): BillingState {
        if (isFresh || !readStored) {
            return BillingState.LOCKED
        }
        val rows: List<PurchaseEntity> = try {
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
        val verified = PurchaseVerifier.instance.verifyPurchases(helper, component, rows, false).verified
        for (entity in rows) {
            val flags = entity.flags
            val valid = entity in verified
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
