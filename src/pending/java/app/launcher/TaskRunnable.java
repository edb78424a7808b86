/*
 * A single Runnable that carries two objects and a kind code chosen by its constructor. On run it
 * takes one of eight actions: tagging views, persisting a widget resize, finishing a scheduled
 * job, fulfilling a lazy provider, adding to a pending provider set, notifying a result receiver,
 * opening a shell, or delivering a load result. Each branch casts first and second back to the
 * types its matching constructor accepted, so a kind and its field types must stay in step.
 */
package app.launcher;

import com.google.firebase.inject.Provider;

import android.app.job.JobParameters;
import android.content.Context;
import android.view.View;

import dralalio.launcher.widget.WidgetManager;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.topjohnwu.superuser.NoShellException;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; each constructor sets one fixed value from 0 to 7.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(LoadResult first, Shells.ResultCallback second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(LazyProvider first, Provider second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(Disposable first, View[] second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(PendingProviders first, Provider second) {
        this.kind = 4;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(WidgetManager first, WidgetResizeItem second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(JobInfoSchedulerService first, JobParameters second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(Map.Entry first, ResultHolder second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(Executor first, Shells.ShellRequest second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() { ShellResult shellResult = null;
        int i = 0;
        switch (this.kind) {
            case 0:
                Disposable disposable = (Disposable) this.first;
                View[] views = (View[]) this.second;
                // A tagKey of -1 means no timestamp tag; otherwise each view is tagged with the
                // current System.nanoTime().
                if (disposable.tagKey != -1) {
                    for (View view : views) {
                        view.setTag(disposable.tagKey, Long.valueOf(System.nanoTime()));
                    }
                }
                // A clearKey of -1 skips clearing; otherwise that tag is set to null on every
                // view. If both keys are set, both steps run, timestamping first.
                if (disposable.clearKey != -1) {
                    int length = views.length;
                    while (i < length) {
                        views[i].setTag(disposable.clearKey, null);
                        i++;
                    }
                }
                return;
            case 1:
                ((WidgetManager) this.first).persist((WidgetResizeItem) this.second);
                return;
            case 2:
                ((JobInfoSchedulerService) this.first).jobFinished((JobParameters) this.second, false);
                return;
            case 3:
                LazyProvider lazyProvider = (LazyProvider) this.first;
                Provider provider = (Provider) this.second;
                // Only the first provide succeeds. While value still holds the UNINITIALIZED
                // marker, the listener is taken out and the value is set under the lock; any later
                // call throws.
                if (lazyProvider.value == LazyProvider.UNINITIALIZED) {
                    ProviderEvents.Listener listener;
                    synchronized (lazyProvider) {
                        listener = lazyProvider.listener;
                        lazyProvider.listener = null;
                        lazyProvider.value = provider;
                    }
                    // The listener is called after the synchronized block, so its callback runs
                    // without holding lazyProvider's lock.
                    listener.onProvided(provider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 4:
                PendingProviders pendingProviders = (PendingProviders) this.first;
                Provider provider2 = (Provider) this.second;
                synchronized (pendingProviders) {
                    // While values is null, the provider is queued unresolved in pending; once
                    // values exists, the provider is resolved at once through get() and its result
                    // is added.
                    if (pendingProviders.values == null) {
                        pendingProviders.pending.add(provider2);
                    } else {
                        pendingProviders.values.add(provider2.get());
                    }
                }
                return;
            case 5:
                ((ResultReceiver) ((Map.Entry) this.first).getKey()).onReceive((ResultHolder) this.second);
                return;
            case 6:
                Executor executor = (Executor) this.first;
                Shells.ShellRequest shellRequest = (Shells.ShellRequest) this.second;
                try {
                    // Shell creation is serialized on ShellHolder.class, and the single
                    // ShellInstance is created lazily on first use.
                    synchronized (ShellHolder.class) {
                        ShellHolder.initializing = true;
                        if (ShellHolder.instance == null) {
                            ShellHolder.instance = new ShellInstance();
                        }
                        ShellInstance shellInstance = ShellHolder.instance;
                        // A mount-master su is tried first, only when capability 2 is available
                        // and 1 is not; a NoShellException just moves on to the next option.
                        if (!shellInstance.isAvailable(1) && shellInstance.isAvailable(2)) {
                            try {
                                shellResult = shellInstance.exec("su", "--mount-master");
                                // only a mount-master shell is kept
                                if (shellResult.status != 2) {
                                    shellResult = null;
                                }
                            } catch (NoShellException e) {
                            }
                        }
                        // Reached with no result when the mount-master attempt was skipped, threw,
                        // or returned a status other than 2; a plain su result is kept only with
                        // status 1.
                        if (shellResult == null && !shellInstance.isAvailable(1)) {
                            try {
                                shellResult = shellInstance.exec("su");
                                if (shellResult.status != 1) {
                                    shellResult = null;
                                }
                            } catch (NoShellException e2) {
                            }
                        }
                        // fall back to a plain shell
                        if (shellResult == null) {
                            // Unlike the su attempts, a NoShellException here is not caught
                            // locally and ends the whole task in the outer catch.
                            shellResult = shellInstance.exec("sh");
                        }
                        ShellHolder.initializing = false;
                    }
                } catch (NoShellException e3) {
                    // When even sh cannot be opened, the method returns here and the request's
                    // callback never runs.
                    Context context = AppHolder.context;
                    return;
                }
                // With a null executor, the shell is delivered on the current thread; otherwise
                // the delivery is wrapped in a ShellTask and handed to that executor.
                if (executor == null) {
                    ((ShellCallback) shellRequest).onShell(shellResult);
                } else {
                    executor.execute(new ShellTask(shellRequest, shellResult, 1));
                }
                return;
            default:
                // The default branch covers kind 7: the load result is checked for null, then
                // passed to the callback.
                LoadResult loadResult = (LoadResult) this.first;
                Objects.requireNonNull(loadResult);
                ( (Shells.ResultCallback) this.second).onResult(loadResult);
                return;
        }
    }
}
