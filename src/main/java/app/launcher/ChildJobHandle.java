/*
 * Contract for a child that can report a cancellation cause and expose its parent coroutine Job.
 */
package app.launcher;

import kotlinx.coroutines.Job;

public interface ChildJobHandle extends ActionCallback {
    boolean childCancelled(Throwable th);

    Job getParent();
}
