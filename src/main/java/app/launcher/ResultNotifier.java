/*
 * Delivers a finished task's outcome to its listeners. A non-null value goes to every success
 * listener; otherwise the stored exception goes to every failure listener. Nothing happens while
 * the task has no composition.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Collection;

public class ResultNotifier implements Runnable {
  public final TaskHolder task;

  public ResultNotifier(final TaskHolder task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (task.composition == null) {
      return;
    }

    CompositionTask result = task.composition;

    final Object value = result.value;
    if (value != null) {
      final TaskHolder tmp = task;
      synchronized (tmp) {
        // Listeners are copied while the task's lock is held, so a callback on this thread that
        // adds or removes listeners does not disturb the loop.
        final Collection<ResultCallback3> listeners = new ArrayList<>(tmp.successListeners);
        for (final ResultCallback3 listener : listeners) {
          listener.onResult(value);
        }
      }
    } else {
      final Throwable exception = result.exception;
      final TaskHolder tmp = task;
      synchronized (tmp) {
        final Collection<ResultCallback3> listeners = new ArrayList<>(tmp.failureListeners);
        // With no failure listener registered, the error is only logged.
        if (listeners.isEmpty()) {
          LogUtils.error("Lottie encountered an error but no failure listener was added:", exception);
          return;
        }

        for (final ResultCallback3 listener : listeners) {
          listener.onResult(exception);
        }
      }
    }
  }
}
