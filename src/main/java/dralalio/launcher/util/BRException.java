/*
 * Wraps a billing library result in a checked exception, keeping the result as a field and taking
 * the message from the formatter's description of it. shouldRetry then checks the stored response
 * code.
 */
package dralalio.launcher.util;

import kotlin.jvm.internal.Intrinsics;

import app.launcher.AddressFormatter;
import com.android.billingclient.api.BillingResult;

public final class BRException extends Exception {
    public final BillingResult result;

    public BRException(BillingResult brResult) {
        super(messageOf(brResult));
        this.result = brResult;
    }

    // Uses the formatted result as message, falling back to a fixed text when there is none.
    private static String messageOf(BillingResult brResult) {
        String message = "result is null";
        if (brResult != null) {
            String described = AddressFormatter.describe(brResult);
            if (described != null) {
                message = described;
            }
        }
        return message;
    }

    public final boolean shouldRetry() {
        // A null result maps to Boolean.FALSE, which equals neither integer, so shouldRetry
        // returns false. Otherwise only codes 6 and 2 return true.
        Object code = result == null ? Boolean.FALSE : result.getResponseCode();
        return (Intrinsics.areEqual(code, 6) || Intrinsics.areEqual(code, 2));
    }

}
