/*
 * Callback that receives a value of type S, either as accepted or as rejected.
 */
package app.launcher;

public interface ValueSink<S> {
    public abstract void accept(S value);
    public abstract void reject(S reason);
}
