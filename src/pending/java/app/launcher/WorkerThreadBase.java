package app.launcher;

public abstract class WorkerThreadBase
		extends BaseWorker {

	/**
	 * Subclasses expose the thread that runs their work.
	 */
	public abstract Thread getWorkerThread();
}
