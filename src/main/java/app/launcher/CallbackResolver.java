package app.launcher;

/**
 * Ends the location updates delivered to a callback once its request is reset.
 */
public interface CallbackResolver {
    void resolve(LocationCallbackStub2 callback);
}
