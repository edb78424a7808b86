/*
 * Sorts a list of purchases into verified and failed ones by checking status flags, the signed
 * token and the product id. Each purchase with valid, unrevoked, signed-in, non-test status and a
 * token has its JWT checked against the verifier from KeyProvider unless checking is skipped, then
 * its sku is parsed. A purchase rejected by the flags, lacking a token or holding an expired token
 * lands in neither list. The result keeps the input list alongside both outcomes.
 */
package app.launcher;

import com.auth0.android.jwt.JWT;


import dralalio.launcher.util.DIDException;
import dralalio.launcher.util.SIException;

import com.auth0.android.jwt.DecodeException;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseVerifier {

    public static final PurchaseVerifier instance = new PurchaseVerifier();

    public static final class VerificationResult {
        public final List<PurchaseEntity> purchases;
        public final List<PurchaseEntity> verified;
        public final List<PurchaseEntity> failed;

        public VerificationResult(
            List<PurchaseEntity> purchases,
            List<PurchaseEntity> verified,
            List<PurchaseEntity> failed
        ) {
            this.purchases = purchases;
            this.verified = verified;
            this.failed = failed;
        }
    }

    public final VerificationResult verifyPurchases(DialogBuilderHelper purchaseManager, ItemComponent services, List<PurchaseEntity> purchases, boolean skipVerification) {
        Logger.INSTANCE.info("verifyPurchases: " + purchases);
        // The KeyProvider is wrapped here rather than called, and is reached only through getValue
        // inside the loop.
        ValueHolder verifier = LazyFactory.create(1, new KeyProvider(services));
        List<PurchaseEntity> verified = new ArrayList<>(purchases.size());
        List<PurchaseEntity> failed = new ArrayList<>(0);
        for (PurchaseEntity purchase : purchases) {
            if (!purchase.isValidFlagSet()
                    || purchase.isRevokedFlagSet()
                    || !purchase.isSignedIn()
                    || purchase.isTestToken()) {
                // continue
            } else {
                String jwtString = purchase.jwt;
                if (jwtString == null) { continue; }
                JWT jwt = null;
                if (skipVerification) {
                    // no signature check
                } else {
                    try {
                        jwt = new JWT(jwtString);
                        Notifier.verifyJwt(jwt, (SignatureVerifier) verifier.getValue());
                        // isExpired takes a leeway in seconds, so a token is still accepted up to
                        // an hour past its expiry.
                        if (!jwt.isExpired(3600L)) {
                            // token is still valid
                        } else {
                            jwt = null;
                        }
                    } catch (Exception e) {
                        if (e instanceof DecodeException || e instanceof SIException) {
                            Notifier.logError(e, null, 1);
                        } else if (e instanceof DIDException) {
                            // Ignore
                        } else {
                            Notifier.logError(e, null, 1);
                        }
                        // Every exception marks the purchase failed; only DIDException skips
                        // logging.
                        failed.add(purchase);
                        jwt = null;
                    }
                    // An expired token reaches here with jwt null but was not added to failed.
                    if (jwt == null) { continue; }
                }
                // When verification is skipped, control falls straight through to this check even
                // though no JWT was parsed.
                Object sku = purchaseManager.parseSku(purchase.sku);
                if (sku == null) {
                    failed.add(purchase);
                    Notifier.logError(new IllegalStateException("Unknown item"), null, 1);
                    continue;
                }
                verified.add(purchase);
            }
        }
        return new VerificationResult(purchases, verified, failed);
    }
}
