package app.launcher;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;

/**
 * Produces a follow-up task from a result.
 */
public interface Continuation2<TResult, TContinuationResult> {

  /**
   * @param result The result passed to the continuation.
   * @return A task for the follow-up work.
   */
  Task<TContinuationResult> apply(TResult result) throws JSONException;
}
