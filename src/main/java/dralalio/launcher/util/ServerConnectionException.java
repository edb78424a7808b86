/*
 * Base class for server connection failures that carries a recoverable flag. The masked
 * constructor can drop the cause, or replace the given message with one built from the cause.
 */
package dralalio.launcher.util;

import kotlin.jvm.internal.Intrinsics;


public class ServerConnectionException extends Exception {
    public final boolean recoverable;

    // Bit 2 of mask drops the cause, bit 4 builds the message from the cause.
    public ServerConnectionException(boolean recoverable, Throwable th, String str, int mask) {
        // The cause is dropped before the message is built. So with mask 6 the message is always
        // "Server connection exception: no cause message", even when a cause was passed.
        super(buildMessage((mask & 2) != 0 ? null : th, str, mask), (mask & 2) != 0 ? null : th);
        this.recoverable = recoverable;
    }

    public ServerConnectionException(boolean recoverable, Throwable th, String str) {
        super(str, th);
        this.recoverable = recoverable;
    }

    private static String buildMessage(Throwable cause, String str, int mask) {
        if ((mask & 4) == 0) {
            return str;
        }
        String message;
        if (cause == null || (message = cause.getMessage()) == null) {
            message = "no cause message";
        }
        return Intrinsics.stringPlus("Server connection exception: ", message);
    }

}
