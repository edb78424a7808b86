package app.launcher;

public interface ChildJobHandle extends ActionCallback {
    boolean childCancelled(Throwable th);

    CoroutineJob getParent();
}
