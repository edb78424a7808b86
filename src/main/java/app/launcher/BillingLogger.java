package app.launcher;

import android.os.Bundle;
import android.util.Log;

/**
 * Reads the response code and debug message out of the bundles the billing service returns, and
 * logs what it can't read at warning level.
 */
public final class BillingLogger {
    /** The level of the messages written about unexpected bundles. */
    public static final int logLevel = Log.WARN;

    private BillingLogger() {
    }

    /**
     * A missing bundle or a code of an unexpected type gives ERROR (6); a bundle without a code
     * counts as OK (0).
     */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            warn(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        warn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** A missing bundle, message or a message of an unexpected type gives an empty string. */
    public static String getDebugMessage(Bundle bundle, String tag) {
        if (bundle == null) {
            warn(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message == null) {
            return "";
        }
        if (message instanceof String) {
            return (String) message;
        }
        warn(tag, "Unexpected type for debug message: " + message.getClass().getName());
        return "";
    }

    private static void warn(String tag, String message) {
        if (Log.isLoggable(tag, logLevel)) {
            Log.w(tag, message);
        }
    }
}
