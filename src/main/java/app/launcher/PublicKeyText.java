package app.launcher;

/**
 * The backend's public key as Base64 text (X.509), which {@link KeyProvider} reads. The key is not
 * part of this build: the text is empty, so no key is made from it and no signed token verifies.
 */
public final class PublicKeyText {

    @Override
    public String toString() {
        return "";
    }
}
