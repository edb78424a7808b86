/*
 * Checked exception where one constructor keeps message and cause and the other keeps only the
 * message.
 */
package dralalio.launcher.util;

public final class SIException extends Exception {
    public SIException(String message, Throwable cause) {
        super(message, cause);
    }

    public SIException(String message, Throwable cause, int mask) {
        super(message, null);
    }

}
