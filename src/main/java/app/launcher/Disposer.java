/*
 * Releases the resource inside a holder when closed, and each close calls release again.
 */
package app.launcher;

public class Disposer {

    public final DisposableHolder<?> holder;

    public Disposer(DisposableHolder<?> holder) {
        this.holder = holder;
    }

    public void close() {
        this.holder.resource.release();
    }
}
