/*
 * Non-recoverable server connection exception for malformed responses. Its constructors choose
 * whether the cause is kept and whether the message is built from that cause.
 */
package dralalio.launcher.util;

import kotlin.jvm.internal.Intrinsics;


public final class InvalidServerResponse extends ServerConnectionException {
    public InvalidServerResponse() {
        // Mask 3 sets both bits, so the cause is dropped before the message is built. The message
        // is therefore always "Invalid server response: no cause message".
        this(null, null, 3);
    }

    public InvalidServerResponse(Throwable th, String str) {
        super(false, null, str);
    }

    // Bit 1 of api drops the cause, bit 2 builds the message from the cause.
    public InvalidServerResponse(Throwable th, String str, int api) {
        super(false, ((api & 1) != 0 ? null : th), buildMessage(((api & 1) != 0 ? null : th), api));
    }

    private static String buildMessage(Throwable cause, int api) {
        if ((api & 2) == 0) {
            return null;
        }
        String message;
        if (cause == null || (message = cause.getMessage()) == null) {
            message = "no cause message";
        }
        return Intrinsics.stringPlus("Invalid server response: ", message);
    }

}
