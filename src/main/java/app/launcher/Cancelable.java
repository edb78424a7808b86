/*
 * Declares a single cancel operation that implementers supply to stop their work.
 */
package app.launcher;

public interface Cancelable {
    public void cancel();
}
