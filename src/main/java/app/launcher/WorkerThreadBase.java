/*
 * Coroutine event loop base that requires subclasses to expose their worker thread.
 */
package app.launcher;

public abstract class WorkerThreadBase
		extends kotlinx.coroutines.EventLoop {

	public abstract Thread getWorkerThread();
}
