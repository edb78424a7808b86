package app.launcher;

/**
 * A purchase as the app stores it (table Purchase): the store's token, the product, when and
 * under which order it was bought, the server's token for it and its flag bits.
 * <p>
 * Flag bits: 0x1 valid (bought), 0x2 test purchase, 0x4 signed in when verified, 0x8 revoked
 * (the store no longer reports it), 0x10 acknowledged, 0x40 renews automatically, 0x80 granted by
 * the app rather than the store, 0x100 in its free trial. Bits 0x4 and 0x80 are the app's own; the
 * others follow the store.
 */
public final class PurchaseEntity {
    public static final int FLAG_VALID = 0x1;
    public static final int FLAG_TEST = 0x2;
    public static final int FLAG_SIGNED_IN = 0x4;
    public static final int FLAG_REVOKED = 0x8;
    public static final int FLAG_ACKNOWLEDGED = 0x10;
    public static final int FLAG_AUTO_RENEWING = 0x40;
    public static final int FLAG_LOCAL = 0x80;
    public static final int FLAG_FREE_TRIAL = 0x100;

    public final String purchaseToken;
    public final String sku;
    public final long purchaseTime;
    public final String orderId;
    public final String jwt;
    public final int flags;

    public PurchaseEntity(String purchaseToken, String sku, long purchaseTime, String orderId, String jwt, int flags) {
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
        this.jwt = jwt;
        this.flags = flags;
    }

    public boolean isValidFlagSet() {
        return (flags & FLAG_VALID) == FLAG_VALID;
    }

    public boolean isTestToken() {
        return (flags & FLAG_TEST) == FLAG_TEST;
    }

    public boolean isSignedIn() {
        return (flags & FLAG_SIGNED_IN) == FLAG_SIGNED_IN;
    }

    public boolean isRevokedFlagSet() {
        return (flags & FLAG_REVOKED) == FLAG_REVOKED;
    }

    public boolean isLocalFlagSet() {
        return (flags & FLAG_LOCAL) == FLAG_LOCAL;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseEntity)) {
            return false;
        }
        PurchaseEntity that = (PurchaseEntity) other;
        return purchaseTime == that.purchaseTime && flags == that.flags
                && java.util.Objects.equals(purchaseToken, that.purchaseToken)
                && java.util.Objects.equals(sku, that.sku)
                && java.util.Objects.equals(orderId, that.orderId)
                && java.util.Objects.equals(jwt, that.jwt);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(purchaseToken, sku, purchaseTime, orderId, jwt, flags);
    }

    @Override
    public String toString() {
        // The token and jwt are left out: they are credentials.
        return "PurchaseEntity(sku=" + sku + ", purchaseTime=" + purchaseTime + ", orderId=" + orderId
                + ", flags=" + flags + ")";
    }

    // Appended (DialogBuilderHelper): the row read as the billing library's purchase is read.
    /** Whether the subscription of this purchase renews by itself. */
    public boolean isAutoRenewing() {
        return (flags & FLAG_AUTO_RENEWING) == FLAG_AUTO_RENEWING;
    }

    /** The products of this purchase: the row's one sku. */
    public java.util.List<String> getSkus() {
        return java.util.Collections.singletonList(sku);
    }

    // Appended (DebugOrderDialogTask): one purchase as a block of the debug order dump.
    /** The sku, time, order id and flags on lines of their own; the token and jwt are left out. */
    public String describe() {
        return "sku: " + sku + "\npurchaseTime: " + purchaseTime + "\norderId: " + orderId
                + "\nflags: " + flags;
    }
}
