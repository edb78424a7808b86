// Stand-in for Firebase Remote Config's parameter getter, which no served package provides. It
// holds the caches of the activated (fetched) and the default configs, the patterns that read a
// value as a boolean, and the listeners told about each activated value that is read. With no
// Remote Config backend here, both caches stay empty, so every read finds no value and the app
// keeps the defaults it sets.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public class ConfigGetParameterHandler {
    /** The texts the library reads as true. */
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    /** The texts the library reads as false (the empty text included). */
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final Executor executor;
    /** The activated configs of the namespace. */
    public final ConfigFetchHandler.ConfigCacheClient namespace;
    /** The default configs of the namespace. */
    public final ConfigFetchHandler.ConfigCacheClient defaults;
    /** Told (on the executor) about each activated value that is read; guard with the set itself. */
    public final Set<BiConsumer<String, ConfigContainer>> listeners = new HashSet<>();

    public ConfigGetParameterHandler(Executor executor, ConfigFetchHandler.ConfigCacheClient namespace,
                                     ConfigFetchHandler.ConfigCacheClient defaults) {
        this.executor = executor;
        this.namespace = namespace;
        this.defaults = defaults;
    }

    /** The configs the cache holds, or null when it holds none. */
    public static ConfigContainer loadFrom(ConfigFetchHandler.ConfigCacheClient cache) {
        Task<Object> task = cache.get();
        if (!task.isComplete() || !task.isSuccessful()) {
            return null;
        }
        Object configs = task.getResult();
        return configs instanceof ConfigContainer ? (ConfigContainer) configs : null;
    }
}
