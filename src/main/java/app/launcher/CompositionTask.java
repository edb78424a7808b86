package app.launcher;

/** The outcome of a composition load: the value, or the exception that stopped it. */
public final class CompositionTask {
    public final Object value;
    public final Throwable exception;

    public CompositionTask(Object value) {
        this.value = value;
        this.exception = null;
    }

    public CompositionTask(Throwable exception) {
        this.value = null;
        this.exception = exception;
    }
}
