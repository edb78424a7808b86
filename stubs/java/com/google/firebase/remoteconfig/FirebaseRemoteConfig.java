// Stand-in for Firebase Remote Config's entry point, which no served package provides. It holds
// the fetch handler, the executor and the parameter store the app reads values from; with no
// Remote Config backend here, nothing is fetched or activated, so the app keeps the defaults it
// sets.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public final ConfigFetchHandler core;
    public final Executor executor;
    public final ConfigGetParameterHandler store;

    FirebaseRemoteConfig(Context context) {
        this.core = new ConfigFetchHandler(context);
        this.executor = Executors.newSingleThreadExecutor();
        this.store = new ConfigGetParameterHandler(executor,
                new ConfigFetchHandler.ConfigCacheClient(), new ConfigFetchHandler.ConfigCacheClient());
    }

    /** The remote config of the app, made on first use. */
    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(app.getApplicationContext());
        }
        return instance;
    }

    /** Makes the fetched values the active ones; there are none, so nothing changes (false). */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }
}
