package app.launcher;

/** Handed a task once it is done, as a queue of such listeners is drained. */
public interface Listener<ResultT> {
    void handle(Task<ResultT> task);
}
