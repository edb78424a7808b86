/*
 * Unchecked exception that passes only the message to its superclass, with a null cause.
 */
package dralalio.launcher.util;

public final class EntityException extends RuntimeException {
    public EntityException(String str, Throwable cause, int mask) {
        super(str, null);
    }

}
