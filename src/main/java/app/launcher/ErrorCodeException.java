/*
 * Unchecked exception that carries a numeric code with its message and optional cause; the
 * constructors without a code set it to -1, so callers can spot an uncoded failure.
 */
package app.launcher;

public final class ErrorCodeException extends RuntimeException {
    public final int code;

    public ErrorCodeException(String str) {
        super(str);
        this.code = -1;
    }

    public ErrorCodeException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ErrorCodeException(String message, Exception cause) {
        super(message, cause);
        this.code = -1;
    }

    public ErrorCodeException(String message, Exception cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
