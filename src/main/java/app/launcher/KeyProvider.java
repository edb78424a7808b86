/*
 * Builds the SignatureVerifier used to check purchase tokens by parsing a bundled RSA public key
 * and pairing it with a device identifier. The identifier is a random UUID, created on first use
 * and kept in SharedPreferences, followed by the platform ANDROID_ID, so it stays stable across
 * calls on one install.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

public final class KeyProvider implements ValueProvider3 {

    public final ItemComponent services;

    public KeyProvider(ItemComponent services) {
        this.services = services;
    }

    @Override
    public SignatureVerifier invoke() {
        ItemComponent services = this.services;
        Context context = services.context;
        SharedPreferences preferences = services.preferences;

        PublicKey key;
        {
            PublicKeyText pubKeyText = new PublicKeyText();
            byte[] pubKeyBytes = Base64.decode(pubKeyText.toString(), Base64.DEFAULT);
            KeyFactory keyFactory;
            try {
                keyFactory = KeyFactory.getInstance("RSA");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
            try {
                key = keyFactory.generatePublic(new X509EncodedKeySpec(pubKeyBytes));
            } catch (InvalidKeySpecException e) {
                // A malformed key surfaces as an IOException that invoke does not declare, so
                // callers see a checked exception their signature never mentions.
                throw sneakyThrow(new IOException("Invalid key specification: " + e));
            }
        }

        String did = preferences.getString("dralalio.launcher.key.srk3hJ8LmM", null);
        // The UUID is written only when absent, so later calls reuse it; apply persists
        // asynchronously, but the value is already in hand here.
        if (did == null) {
            did = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("dralalio.launcher.key.srk3hJ8LmM", did);
            editor.apply();
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // String concatenation appends the text null if ANDROID_ID is unavailable.
        did += androidId;

        return new SignatureVerifier(key, did);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so the original throwable propagates unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
