/*
 * Sends crash reports around a marker file. The constructor takes the context from the app object
 * and builds a TaskQueue on the given executor. sendReports checks that queue's thread, creates
 * the marker and registers a SenderCallback. It then either fails at once when settings disable
 * collection, or hands the app-settings task to the CrashController. Deleting the marker is queued
 * on the same TaskQueue rather than done inline.
 */
package app.launcher;

import com.google.android.gms.common.api.PendingResult;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class CrashReportController {
    public final CrashDataHandler crashDataHandler;
    public final Context context;
    public final FileStoreManager fileStore;
    public final CrashCallbacks callbacks;
    public final ReportSender reportSender;
    public final SettingsProvider settingsProvider;
    public final ExecutorService executor;
    public final TaskQueue taskQueue;
    public final long initTimeMillis;
    /**
     * The constructor sets neither controller nor activeFile. A null activeFile makes sendReports
     * throw, while a null controller only turns into a failed result.
     */
    public CrashController controller;
    public ServiceLocator activeFile;
    public ServiceLocator pendingFile;

    public CrashReportController(com.google.firebase.bxpawa1BpGomqkLVayKB51MRVE crashlyticsApp, FileStoreManager fileStore, CrashCallbacks callbacks, CrashDataHandler crashDataHandler, ReportSender reportSender, SettingsProvider settingsProvider, ExecutorService executor) {
        this.crashDataHandler = crashDataHandler;
        crashlyticsApp.pfZGEIGKnZ88SgUun();
        this.context = crashlyticsApp.pfZGEIGKnZ88SgUun;
        this.fileStore = fileStore;
        this.callbacks = callbacks;
        this.reportSender = reportSender;
        this.settingsProvider = settingsProvider;
        this.executor = executor;
        this.taskQueue = new TaskQueue(executor);
        this.initTimeMillis = System.currentTimeMillis();
    }

    public static final class SessionCallback implements SessionHandler.Listener {

        public final SettingsStore store;

        public SessionCallback(SettingsStore store) {
            this.store = store;
        }
    }

    public void deleteActiveFile() {
        taskQueue.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    // Any exception while deleting, including a null activeFile, yields false
                    // instead of reaching the queue.
                    return activeFile.fileStore().delete();
                } catch (Exception ignore) {
                }
                return false;
            }
        });
    }


    public static PendingResult sendReports(CrashReportController controller, final SettingsSource settingsData) {
        controller.taskQueue.checkThread();
        // The marker file exists while reports are being sent; it is deleted afterwards.
        ServiceLocator marker = controller.activeFile;
        try {
            // A failure to create the marker is swallowed and sending continues.
            marker.fileStore().createNewFile();
        } catch (IOException e) {
            String markerName = (String) marker.name;
        }
        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);

        PendingResult<Void> result;
        try {
            controller.reportSender.registerHandler(new SenderCallback(controller));

            SettingsController data = (SettingsController) settingsData;
            // When settings turn off report collection, nothing is submitted and the result is a
            // failure carrying a RuntimeException.
            if (!data.getSettings().getFeatureFlags().collectReports) {
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
                result = com.google.android.gms.tasks.bxpawa1BpGomqkLVayKB51MRVE.nly3zOXoDiUo0s90briy3YQ(new RuntimeException("Collection of crash reports disabled in Crashlytics settings."));
            } else {
                CrashController crashController = controller.controller;
                crashController.worker.checkThread();
                // With data collection disabled, unsent reports are announced first. An exception
                // there is ignored, so submission still goes ahead.
                if (!crashController.isDataCollectionEnabled()) {
                    Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
                    try {
                        crashController.notifyUnsentReports(true);
                        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
                    } catch (Exception ignore) {
                    }
                }

                result = controller.controller.submitReports(data.appSettingsTask.get().task);
            }
        } catch (Exception e) {
            // Any exception above is returned as a failed result, not thrown. The finally block
            // queues the marker's deletion in every case.
            result = com.google.android.gms.tasks.bxpawa1BpGomqkLVayKB51MRVE.nly3zOXoDiUo0s90briy3YQ(e);
        } finally {
            controller.deleteActiveFile();
        }
        return result;
    }

}
