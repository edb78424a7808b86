package app.launcher;

/**
 * A unit of work handed to a thread or an executor: run() runs runTask(), so a task puts its work
 * in runTask(), or replaces run() altogether.
 */
public class BaseTask implements Runnable {
    @Override
    public void run() {
        runTask();
    }

    /** The work of the task; a task that replaces run() does not use it. */
    public void runTask() {
    }
}
