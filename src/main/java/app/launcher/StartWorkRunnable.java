/*
 * A Runnable that asks the WorkManager's processor to start one work spec with the given runtime
 * extras, so the start can run on any executor.
 */
package app.launcher;

import androidx.work.impl.WorkManagerImpl;

import androidx.work.WorkerParameters;

public class StartWorkRunnable implements Runnable {
    public WorkManagerImpl mProcessor;
    public WorkerParameters.RuntimeExtras mRuntimeExtras;
    public String mWorkSpecId;

    public StartWorkRunnable(WorkManagerImpl processor, String workSpecId, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.mProcessor = processor;
        this.mWorkSpecId = workSpecId;
        this.mRuntimeExtras = runtimeExtras;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The processor is looked up when the task runs, not when it is constructed.
        this.mProcessor.getProcessor().startWork(this.mWorkSpecId, this.mRuntimeExtras);
    }
}
