package app.launcher;

/**
 * Holds a pooled buffer until it is handed back with release.
 */
public class DisposableHolder<T> {
    public final IconResult resource;

    public DisposableHolder(IconResult resource) {
        this.resource = resource;
    }
}
