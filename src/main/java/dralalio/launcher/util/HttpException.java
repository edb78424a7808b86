/*
 * Non-recoverable server connection exception for an unexpected HTTP status code, which it keeps
 * as a field and puts in its message.
 */
package dralalio.launcher.util;

import kotlin.jvm.internal.Intrinsics;


public final class HttpException extends ServerConnectionException {
    public final int responseCode;

    public HttpException(int response, String message) {
        // Mask 2 drops the cause, which is already null, and leaves bit 4 clear, so the fixed text
        // plus the code becomes the message.
        super(false, null, Intrinsics.stringPlus("Unhandled HTTP response code: ", Integer.valueOf(response)), 2);
        this.responseCode = response;
    }

}
