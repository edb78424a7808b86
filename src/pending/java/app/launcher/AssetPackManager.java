/*
 * Keeps an active flag on a shared asset pack state object. setActive first checks whether the
 * state already has a listener, then records the flag and notifies listeners. It starts a
 * DispatchRunnable on an executor from the supplier only when activation happens with no listener
 * set. Every access to the state is done while holding the state object's own lock.
 */
package app.launcher;

import androidx.core.util.Supplier;

import com.google.gson.Gson;

import com.google.android.play.core.assetpacks.AssetPackState;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AssetPackManager {
    public static final LogTag TAG = new LogTag("AssetPackManager");
    public final OkHttpClientType fileStorage;
    public final Supplier<InterceptorsType> listenersProvider;
    public final Supplier<Executor> executorProvider;
    public final AssetPackState state;

    public AssetPackManager(OkHttpClientType fileStorage, Supplier<InterceptorsType> listenersProvider, AssetPackState state, Scheduler scheduler, ExecutorType executorType, Gson gson, Sentinel uncaughtExceptionHandler, Supplier<Executor> executorProvider) {
        this.fileStorage = fileStorage;
        this.listenersProvider = listenersProvider;
        this.state = state;
        this.executorProvider = executorProvider;
        new Handler(Looper.getMainLooper());
    }

    public final void setActive(boolean pState) {
        // isLoading is true when a listener is already registered; it is read under the lock,
        // before the flag changes.
        boolean isLoading;
        synchronized (this.state) {
            if (this.state.listener != null) {
                isLoading = true;
            } else {
                isLoading = false;
            }
        }
        synchronized (this.state) {
            this.state.active = pState;
            this.state.notifyListeners();
        }
        // Dispatch starts only on activation with no listener present. For example,
        // setActive(true) with a null listener runs DispatchRunnable, while any call with false
        // never does.
        if (pState && !isLoading) {
            this.executorProvider.get().execute(new DispatchRunnable(this));
        }
    }
}
