package app.launcher

/** A purchase row is keyed by its purchase token; callers name that key the account id. */
val PurchaseEntity.accountId: String?
    get() = purchaseToken

/** [PurchaseRepository.updateFlags] with the row's key named as its callers name it. */
fun PurchaseRepository.updateFlags(accountId: String?, flags: Int) {
    this.updateFlags(accountId, flags)
}
