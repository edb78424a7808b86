package app.launcher;

import com.google.android.gms.tasks.Task;

/**
 * Keeps crash reports on disk in its file store, and removes a session's files once the session
 * has been dealt with.
 */
public final class CrashReportWriter {
    public final FileStore2 fileStore;

    public CrashReportWriter(FileStore2 fileStore) {
        this.fileStore = fileStore;
    }

    /**
     * Deletes every file of the session the task read back; true unless the task failed, in which
     * case nothing is deleted.
     */
    public boolean deleteSessionFiles(Task<SessionData> task) {
        return (Boolean) new TaskDispatcher(this).run(task);
    }
}
