package app.launcher;

/**
 * Whether a location request is active; cleared when the request is reset.
 */
public final class RequestState {
    public boolean context;

    public RequestState(boolean active) {
        this.context = active;
    }
}
