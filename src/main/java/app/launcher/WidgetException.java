/*
 * Unchecked exception that carries only a message, no cause.
 */
package app.launcher;

public final class WidgetException extends RuntimeException {

    public WidgetException(final String message) {
        super(message);
    }
}
