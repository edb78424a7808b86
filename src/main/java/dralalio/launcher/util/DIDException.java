package dralalio.launcher.util;

/**
 * Thrown when a purchase token's "did" claim does not name this device, so the token belongs to
 * another installation and must not be trusted here.
 */
public final class DIDException extends Exception {
    public DIDException() {
        super("did claim does not match this device");
    }
}
