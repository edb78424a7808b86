package app.launcher;

import java.security.PublicKey;

/**
 * What a server-signed token is checked against: the backend's public key for the signature and
 * this device's id, which the token's "did" claim must carry.
 */
public final class SignatureVerifier {
    public final PublicKey publicKey;
    public final String did;

    public SignatureVerifier(PublicKey publicKey, String did) {
        this.publicKey = publicKey;
        this.did = did;
    }
}
