/*
 * Callback with one method that receives a single result value of type T.
 */
package app.launcher;

public interface ResultCallback2<T> {
    void onResult(final T t);
}
