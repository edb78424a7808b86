/*
 * Generic callback notified with a ResultHolder of the matching type.
 */
package app.launcher;

public interface ResultHolderListener<T> {
    void onReceive(ResultHolder<T> resultHolder);
}
