package app.launcher;

/**
 * Callers pass handleError a Throwable to act on.
 */
public abstract class ThrowableHandler implements Function1<Throwable, Unit> {
   public abstract void handleError(Throwable error);
}
