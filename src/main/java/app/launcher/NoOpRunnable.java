/*
 * Provides one shared Runnable whose run does nothing, usable wherever a non-null action is
 * required.
 */
package app.launcher;

public final class NoOpRunnable implements Runnable {
    public static final Runnable NO_OP = new NoOpRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
