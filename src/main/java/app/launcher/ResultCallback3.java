/*
 * A single-method callback that receives one result of type T.
 */
package app.launcher;

public interface ResultCallback3<T> {
    void onResult(T t);
}
