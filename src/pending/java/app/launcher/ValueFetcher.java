package app.launcher;

/**
 * A job whose value is delivered through the callback passed to fetchValue.
 */
public interface ValueFetcher<T> extends CoroutineJob {

    Object fetchValue(ResumeCallback<? super T> callback);
}
