/*
 * Callback that receives a new state value whenever it changes.
 */
package app.launcher;

public interface StateListener<StateT> {
    void onStateChanged(StateT state);
}
