/*
 * Each instance wraps one object in delegate and plays whichever interface role that object suits,
 * so one class serves as a location-call dispatcher, a Lottie network cache, a theme-flag reader,
 * a task completer, a scheduler-config supplier, a keyframe animatable value and an
 * analytics-to-breadcrumb logger. The constructor picks the role by storing the object and a
 * matching kind code. Every method casts delegate to the type its role expects without checking
 * kind, so it must only be called on an instance built for that role, or a ClassCastException
 * follows. Only dispatch reads kind; the other methods rely on the cast alone.
 */
package b;

import app.launcher.Resettable;
import app.launcher.SettingsBundle;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;

import com.google.android.gms.location.LocationSettingsRequest;
import com.airbnb.lottie.network.FileExtension;
import app.launcher.TaskBase;
import app.launcher.TaskCompletionSource;
import app.launcher.SyncService;
import com.google.android.gms.tasks.Task;

import app.launcher.WallpaperColors;

import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

import com.airbnb.lottie.model.animatable.AnimatableValue;

import app.launcher.OkHttpClientType;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;

import okhttp3.internal.connection.RealConnectionPool;

import androidx.core.util.Supplier;

import com.google.android.gms.common.Feature;

import javax.inject.Provider;

import com.airbnb.lottie.value.Keyframe;

import com.google.android.gms.location.LocationServices;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ContextModuleFactory implements AnalyticsEventLogger, Supplier, AnimatableValue, Executable, Provider, ResultCallback4, AnalyticsEventReceiver, Resettable {
    /**
     * The one wrapped object; its runtime type must match what the called method casts it to,
     * since no method checks kind first.
     */
    public Object delegate;
    /**
     * Set by the constructors; dispatch switches on it, handling 6 and 8 and sending every other
     * value to its default branch.
     */
    public int kind;

    /**
     * Each typed constructor fixes kind for its argument type, e.g. a LocationSource is 9 and a
     * SyncService is 3; the int constructor instead accepts any code.
     */
    public ContextModuleFactory(LocationSource locationSource) {
        this.kind = 9;
        this.delegate = locationSource;
    }

    public ContextModuleFactory(LocationSettingsRequest requestHolder) {
        this.kind = 8;
        this.delegate = requestHolder;
    }

    public ContextModuleFactory(TaskCompletionSource completionSource) {
        this.kind = 7;
        this.delegate = completionSource;
    }

    public ContextModuleFactory(OkHttpClientType clientType) {
        this.kind = 12;
        this.delegate = clientType;
    }

    public ContextModuleFactory(Provider provider) {
        this.kind = 11;
        this.delegate = provider;
    }

    public ContextModuleFactory(com.google.android.gms.common.internal.OTEKuh9Ql8RPKxdNgKCX0 request) {
        this.kind = 6;
        this.delegate = request;
    }

    public ContextModuleFactory(SyncService syncService) {
        this.kind = 3;
        this.delegate = syncService;
    }

    public ContextModuleFactory(Supplier supplier) {
        this.kind = 5;
        this.delegate = supplier;
    }

    public ContextModuleFactory(List list) {
        this.kind = 4;
        this.delegate = list;
    }

    /**
     * Kind 2 gets an empty HashMap, 13 a new TaskBase, and 16 a RealConnectionPool of 5, 5 minutes.
     * Kinds 10 and 14 leave delegate null, and every other value gets an empty ArrayDeque.
     */
    public ContextModuleFactory(int kind) {
        this.kind = kind;
        // A code without its own branch, such as 0 or 3, gets an ArrayDeque here instead of the
        // object its typed constructor stores, so that role's methods would fail their cast.
        if (kind != 2) {
            if (kind == 10) {
                return;
            }
            if (kind != 16) {
                if (kind == 13) {
                    this.delegate = new TaskBase<>();
                } else if (kind == 14) {
                    return;
                } else {
                    this.delegate = new ArrayDeque<>();
                }
            } else {
                this.delegate = new RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES);
            }
        } else {
            this.delegate = new HashMap<>();
        }
    }

    /**
     * Builds the pool here and chains to the RealConnectionPool constructor so kind ends up 16;
     * arguments (5, 5, MINUTES) give the same pool the int constructor makes for 16.
     */
    public ContextModuleFactory(int count, long duration, TimeUnit unit) {
        this(new RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, count, duration, unit));
    }

    public ContextModuleFactory(RealConnectionPool threadPoolConfig) {
        this.kind = 16;
        this.delegate = threadPoolConfig;
    }

    public ContextModuleFactory(Field field) {
        this.kind = 15;
        this.delegate = field;
    }

    public ContextModuleFactory(CacheOwner cacheOwner) {
        this.kind = 0;
        this.delegate = cacheOwner;
    }

    @Override
    public void dispatch(Object client, Object completion) {
        int currentKind = this.kind;
        Feature[] noEntries = null;
        switch (currentKind) {
            case 6: {
                com.google.android.gms.common.internal.OTEKuh9Ql8RPKxdNgKCX0 request = (com.google.android.gms.common.internal.OTEKuh9Ql8RPKxdNgKCX0) this.delegate;
                com.google.android.gms.common.internal.bxpawa1BpGomqkLVayKB51MRVE flushClient = (LocationFlushClient) client;
                TaskCompletionSource completionSource = (TaskCompletionSource) completion;
                Api<Api.ApiOptions.NoOptions> api = LocationServices.API;
                ((FusedLocationService) flushClient.B3vTiTxJKwwWXwr7OaJU()).flushLocations(request);
                completionSource.task.setResult(null);
                return;
            }
            case 8: {
                LocationSettingsRequest requestHolder = (LocationSettingsRequest) this.delegate;
                com.google.android.gms.common.internal.bxpawa1BpGomqkLVayKB51MRVE settingsClient = (LocationSession) client;
                TaskCompletionSource completionSource = (TaskCompletionSource) completion;
                // The settings result reaches completionSource later through this callback and the
                // stub built from it; this branch sets no result itself.
                TaskCallback callback = new TaskCallback(completionSource, 1);
                settingsClient.hNVSzw7eez1();
                // A null request throws IllegalArgumentException here, before the stub exists, so
                // the settings call is never made and completionSource is left uncompleted.
                Preconditions.checkArgument(requestHolder != null, "locationSettingsRequest can't be null nor empty.");
                SettingsCallbackStub callbackStub = new SettingsCallbackStub(callback);
                ((SettingsService) settingsClient.B3vTiTxJKwwWXwr7OaJU()).requestUpdates(requestHolder, callbackStub, null);
                return;
            }
            default: {
                LocationSource locationApi = (LocationSource) this.delegate;
                LocationSession session = (LocationSession) client;
                TaskCompletionSource completionSource = (TaskCompletionSource) completion;
                String tag = locationApi.ibDhKtncocZDVxPX47eT;
                SettingsBundle settings = session.settings;
                // When session.settings is null, a null array is passed to the permission check.
                boolean hasPermission = PermissionUtils.hasPermission(settings != null ? settings.delegate : noEntries, LocationEntries.FINE);
                Location location;
                // With the FINE entry present the last location is looked up by the delegate's
                // tag; otherwise getLocation is called with no tag.
                if (hasPermission) {
                    LocationClientHolder clientHolder = session.holder;
                    // checkConnected runs before getService in both branches so the service is
                    // only used once the connection check has passed.
                    clientHolder.holder.holder.checkConnected();
                    location = clientHolder.holder.getService().getLastLocation(tag);
                } else {
                    LocationClientHolder clientHolder = session.holder;
                    clientHolder.holder.holder.checkConnected();
                    location = clientHolder.holder.getService().getLocation();
                }
                // Whatever location the service returned, null included, becomes the task result.
                completionSource.task.setResult(location);
                return;
            }
        }
    }

    /**
     * Returns lottie_network_cache under the context's cache dir; a plain file already at that
     * path is deleted first so mkdirs can create a directory in its place.
     */
    public File getNetworkCacheDir() {
        CacheOwnerImpl cacheOwnerImpl = (CacheOwnerImpl) ((CacheOwner) this.delegate);
        Objects.requireNonNull(cacheOwnerImpl);
        File file = new File(cacheOwnerImpl.context.getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            // The mkdirs result is not checked, so the returned File may name a directory that
            // does not exist.
            file.mkdirs();
        }
        return file;
    }

    /**
     * Reads the useBlackAsDarkTheme flag of the SyncService delegate.
     */
    public boolean isReversed() {
        return ((SyncService) this.delegate).useBlackAsDarkTheme;
    }

    /**
     * For example pickValue(10, 20) gives 20 when the flag is set and 10 otherwise.
     */
    public int pickValue(int normal, int reversed) {
        return isReversed() ? reversed : normal;
    }

    // Chooses one of four values from the reversed and cache-enabled flags.
    public int pickVariant(int base, int enabled, int reversed, int reversedEnabled) {
        // Worked through, pickVariant(1, 2, 3, 4) gives 1 with neither flag, 2 with only the cache
        // flag, 3 with only the reversed flag and 4 with both.
        if (isReversed()) {
            if (isCacheEnabled()) {
                base = reversedEnabled;
            } else {
                base = reversed;
            }
        } else if (isCacheEnabled()) {
            base = enabled;
        }
        return base;
    }

    /**
     * The first completion wins: done is tested and set under the lock, so between this and
     * setResult only one call stores a value and later calls return silently.
     */
    public void setException(Exception exc) {
        TaskBase taskBase = (TaskBase) this.delegate;
        synchronized (taskBase.lock) {
            if (!taskBase.done) {
                taskBase.done = true;
                taskBase.exception = exc;
            } else {
                return;
            }
        }
        // Only the winning call notifies listeners, and it does so after leaving the lock, so
        // listener code runs without the lock held.
        taskBase.listeners.notifyListeners(taskBase);
    }

    @Override
    public Object get() {
        Clock clock = (Clock) ((Supplier) this.delegate).get();
        HashMap<Priority, SchedulerConfig.ConfigValue> hashMap = new HashMap<>();
        Priority priority = Priority.DEFAULT;
        SchedulerConfig.ConfigValue.Builder defaultBuilder = SchedulerConfig.ConfigValue.builder();
        defaultBuilder.setDelta(30000L);
        defaultBuilder.setMaxAllowedDelay(86400000L);
        hashMap.put(priority, defaultBuilder.build());
        Priority priority2 = Priority.HIGHEST;
        SchedulerConfig.ConfigValue.Builder highestBuilder = SchedulerConfig.ConfigValue.builder();
        highestBuilder.setDelta(1000L);
        highestBuilder.setMaxAllowedDelay(86400000L);
        hashMap.put(priority2, highestBuilder.build());
        Priority priority3 = Priority.VERY_LOW;
        SchedulerConfig.ConfigValue.Builder veryLowBuilder = SchedulerConfig.ConfigValue.builder();
        veryLowBuilder.setDelta(86400000L);
        veryLowBuilder.setMaxAllowedDelay(86400000L);
        SchedulerConfig.Flag[] flags = {SchedulerConfig.Flag.NETWORK_UNMETERED,
                SchedulerConfig.Flag.DEVICE_IDLE};
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
        // Flags are set through the builder's setter. The null check mirrors what the setter
        // enforces.
        SchedulerConfig.ConfigValue.Builder flagsBuilder = veryLowBuilder;
        Objects.requireNonNull(unmodifiableSet, "Null flags");
        flagsBuilder.setFlags(unmodifiableSet);
        hashMap.put(priority3, flagsBuilder.build());
        // The clock comes from the wrapped supplier and is checked only after all configs are
        // built; a null clock throws with this message.
        Objects.requireNonNull(clock, "missing required property: clock");
        // Throws unless every Priority constant has an entry, so a constant with no config block
        // above fails here rather than at scheduling time.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        SchedulerConfig.Builder configBuilder = SchedulerConfig.builder().setClock(clock);
        for (Priority key : hashMap.keySet()) configBuilder.addConfig(key, hashMap.get(key));
        return configBuilder.build();
    }

    @Override
    public Object createStorage() {
        Context context = ((ContextHolder) ((Provider) this.delegate)).createStorage();
        return new ServiceType(context);
    }

    public WallpaperColors getRequest() {
        return ((SyncService) this.delegate).colors;
    }

    /**
     * Reads the wallpaperSource flag, which pickVariant uses as its cache-enabled flag.
     */
    public boolean isCacheEnabled() {
        return ((SyncService) this.delegate).wallpaperSource;
    }

    public boolean isRounded() {
        return ((SyncService) this.delegate).prefs;
    }

    @Override
    public Object handleTask(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) this.delegate;
        if (!task.isSuccessful()) {
            if (task.getException() != null) {
                Exception exception = task.getException();
                if (exception != null) {
                    completionSource.task.setException(exception);
                }
            } else {
                completionSource.setResult(null);
            }
        }
        return completionSource.task.getTask();
    }

    public void setResult(Object obj) {
        TaskBase taskBase = (TaskBase) this.delegate;
        synchronized (taskBase.lock) {
            if (!taskBase.done) {
                taskBase.done = true;
                taskBase.result = obj;
            } else {
                return;
            }
        }
        taskBase.listeners.notifyListeners(taskBase);
    }

    @Override
    public void removeStale(Object obj) {
        List<String> list = (List) obj;
        OkHttpClientType clientType = (OkHttpClientType) this.delegate;
        int limit = clientType.cacheLimit.get();
        for (File file : (ArrayList<File>) (ArrayList) clientType.listCacheFiles()) {
            if (!list.contains(file.getName()) && OkHttpClientType.fileAge(file) != limit) {
                OkHttpClientType.deleteFile(file);
            }
        }
    }

    public static String buildCacheFileName(String name, FileExtension fileExtension, boolean temporary) {
        StringBuilder builder = GeneratedOutlineSupport.outline0("lottie_cache_");
        builder.append(name.replaceAll("\\W+", ""));
        String suffix;
        if (temporary) {
            Objects.requireNonNull(fileExtension);
            suffix = ".temp" + fileExtension.extension;
        } else {
            suffix = fileExtension.extension;
        }
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Kind 4: the delegate list itself is returned, not a copy.
     */
    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return (List) this.delegate;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Only the first keyframe decides: static gives a PointKeyframeAnimation, otherwise a
        // PathKeyframeAnimation; an empty list throws IndexOutOfBoundsException.
        if (((Keyframe) ((List) this.delegate).get(0)).isStatic()) {
            return (BaseKeyframeAnimation<PointF, PointF>) (BaseKeyframeAnimation) new PointKeyframeAnimation((List) this.delegate);
        }
        return (BaseKeyframeAnimation<PointF, PointF>) (BaseKeyframeAnimation) new PathKeyframeAnimation((List) this.delegate);
    }

    @Override
    public boolean isStatic() {
        // True only for exactly one keyframe that is itself static; an empty list returns false
        // because the size test stops before get(0).
        return ((List) this.delegate).size() == 1
                && ((Keyframe) ((List) this.delegate).get(0)).isStatic();
    }

    /**
     * Copies the stream in 1 KB chunks to the temporary cache name and returns that file; nothing
     * here renames it to the final name.
     */
    public File writeToCache(String name, InputStream inputStream, FileExtension fileExtension) throws IOException {
        String fileName = buildCacheFileName(name, fileExtension, true);
        File file = new File(getNetworkCacheDir(), fileName);
        try {
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } finally {
                // The nested finally blocks close the output stream and then the input stream even
                // when reading or writing throws.
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    /**
     * Produces a JSON object with "name" and a "parameters" object holding every bundle entry; a
     * value JSONObject rejects, such as a NaN double, throws JSONException.
     */
    public static String buildEventJson(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    @Override
    public void logEvent(String name, Bundle bundle) {
        BreadcrumbHandler logger = (BreadcrumbHandler) this.delegate;
        if (logger != null) {
            try {
                logger.handleBreadcrumb("$A$:" + buildEventJson(name, bundle));
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void setLogger(BreadcrumbHandler logger) {
        // Replaces delegate whatever the kind, so from then on this instance is only usable as a
        // logger.
        this.delegate = logger;
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    /** An analytics event, received as a breadcrumb: logged as {@link #logEvent} logs it. */
    @Override
    public void onEvent(String name, Bundle bundle) {
        logEvent(name, bundle);
    }

    /**
     * Puts a collection or map delegate (the queue or map kinds) back to empty, so the next request
     * starts clean; other kinds hold no pending state and are left as they are.
     */
    @Override
    public void reset() {
        Object current = this.delegate;
        // Only an ArrayDeque among collections is cleared, so a List delegate such as the keyframe
        // list of kind 4 is left intact, while any Map, as for kind 2, is emptied.
        if (current instanceof ArrayDeque) {
            ((java.util.Collection<?>) current).clear();
        } else if (current instanceof java.util.Map) {
            ((java.util.Map<?, ?>) current).clear();
        }
    }
}
