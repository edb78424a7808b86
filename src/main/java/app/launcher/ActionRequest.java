package app.launcher;

/**
 * A launcher action to run, as the floating button's gestures store it, told apart by its code;
 * action 11 needs the pro version.
 */
public final class ActionRequest {
    public final int code;

    public ActionRequest(int code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ActionRequest && code == ((ActionRequest) other).code);
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ActionRequest(code=" + code + ')';
    }
}
