/*
 * Checked exception for a failed purchase step. It holds the numeric response code, the related
 * purchase and two flags derived from the code, and its message joins the code with the cause's
 * message.
 */
package dralalio.launcher.util;

import com.android.billingclient.api.Purchase;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;


public final class PVException extends Exception {
    public final int errorCode;
    public final Purchase detail;
    public final boolean retryable;
    public final boolean noError;

    public PVException(int response, Purchase error, Throwable th) {
        super(buildMessage(response, th), th);
        this.errorCode = response;
        this.detail = error;
        // Retryable only when the code is one of the six listed values. Code 0 sets noError
        // instead, and it is not in that list.
        this.retryable = ArraysKt.contains(new Integer[]{7, 4, 2, 3, 9, 10}, response);
        this.noError = response == 0;
    }

    private static String buildMessage(int response, Throwable th) {
        StringBuilder builder = new StringBuilder().append("Error code ").append(response);
        String message;
        String suffix;
        // For example, code 4 with no cause or a message-less cause gives "Error code 4: No
        // message attached.".
        if (th == null || (message = th.getMessage()) == null
                || (suffix = Intrinsics.stringPlus(": ", message)) == null) {
            suffix = ": No message attached.";
        }
        return builder.append(suffix).toString();
    }

}
