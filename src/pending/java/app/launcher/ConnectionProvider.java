/*
 * Exposes a session and a callback list through two getters.
 */
package app.launcher;

public interface ConnectionProvider {
    ResultCallback getSession();
    CallbackList getCallbacks();
}
