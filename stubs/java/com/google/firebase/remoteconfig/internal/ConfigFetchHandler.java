// Stand-in for Firebase Remote Config's fetch handler, which no served package provides. The app
// reads the minimum fetch interval from its metadata and chains its fetch onto the cache of fetched
// configs; with no Remote Config backend here, nothing is ever fetched, so the app keeps the
// defaults it sets.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ConfigFetchHandler {
    /** Twelve hours, the library's default. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12L * 60L * 60L;

    public final ConfigMetadataClient frcMetadata;
    public final ConfigCacheClient fetchedConfigsCache;
    public final Executor executor;

    public ConfigFetchHandler(Context context) {
        this.frcMetadata = new ConfigMetadataClient(
                context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE));
        this.fetchedConfigsCache = new ConfigCacheClient();
        this.executor = Executors.newSingleThreadExecutor();
    }

    /** The fetch settings the app stored, such as the minimum fetch interval. */
    public static class ConfigMetadataClient {
        public final SharedPreferences frcMetadata;

        public ConfigMetadataClient(SharedPreferences frcMetadata) {
            this.frcMetadata = frcMetadata;
        }
    }

    /**
     * The configs of one cache: none, as there is no backend to fetch from, until a caller puts
     * some (as the library does on activating a fetch; here only a test's own call does).
     */
    public static class ConfigCacheClient {
        private ConfigContainer configs;

        public Task<Object> get() {
            return Tasks.forResult(configs);
        }

        public Task<ConfigContainer> put(ConfigContainer configs) {
            this.configs = configs;
            return Tasks.forResult(configs);
        }
    }
}
