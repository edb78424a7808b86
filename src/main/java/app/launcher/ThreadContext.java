package app.launcher;

/**
 * A context whose work runs on one thread, which subclasses name.
 */
public abstract class ThreadContext {
    public abstract Thread getThread();
}
