/*
 * Serves several unrelated roles through one untyped field, store, whose content is chosen by the
 * constructor that built the instance. Each method casts store to the type it expects: a Context,
 * a nested HashMap of float arrays, a List of trim segments, an AnalyticsBridge, a CountDownLatch,
 * a ContentConfigLoader, a StringUtils, or a main-thread Handler. A method therefore works only on
 * an instance built by the matching constructor; otherwise the cast throws ClassCastException, or
 * a NullPointerException where store was left null.
 */
package app.launcher;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.utils.Utils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore implements AnalyticsEventLogger, ValueLoader,
    OnFailureListener, OnSuccessListener {
    public Object store;

    /**
     * Mode 10 keeps the Context itself for getCrashlyticsDir; any other mode reads the
     * "google_ads_flags" preferences from the Google Play services package context.
     */
    public SettingsStore(Context appContext, int mode) throws PackageManager.NameNotFoundException {
        if (mode != 10) {
            Object result = null;
            try {
                boolean adsFlagsEnabled = AdsFlagsSupport.enabled;
                try {
                    Context ctx = appContext.createPackageContext("com.google.android.gms", 3);
                    if (ctx != null) {
                        result = ctx;
                    }
                } catch (android.content.pm.PackageManager.NameNotFoundException e) { }
                if (result == null) {
                    result = null;
                } else {
                    result = ((Context)result).getSharedPreferences("google_ads_flags", 0);
                }
                this.store = result;
            } catch (Throwable e) {
                this.store = null;
            }
            return;
        } else {
            this.store = appContext;
            return;
        }
    }

    /**
     * Store maps a run key to a map from field name to float array; NaN marks absence at every
     * level. With the array {0.5f, 1f}, index 1 returns 1f and index 2 returns NaN.
     */
    public float getFloat(Object run, String field, int index) {
        if (!((HashMap)this.store).containsKey(run)) {
            return Float.NaN;
        }
        HashMap fieldMap = (HashMap) ((HashMap)this.store).get(run);
        // A run key present but mapped to null passes containsKey, so the null check here is still
        // needed.
        if (fieldMap != null && fieldMap.containsKey(field)) {
            float[] arr = (float[]) fieldMap.get(field);
            if (arr == null) {
                return Float.NaN;
            }
            if (arr.length > index) {
                return arr[index];
            }
            return Float.NaN;
        }
        return Float.NaN;
    }

    public File getCrashlyticsDir() {
        // Store must be the Context kept by mode 10; the directory is created on demand, and null
        // is returned only when it is missing and mkdirs fails.
        File dir = new File(((Context) this.store).getFilesDir(), ".com.google.firebase.crashlytics");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public SettingsData parseSettings(JSONObject json) throws JSONException {
        // getInt throws JSONException when the key is absent or not an int. Version 3 selects
        // LoggerSource(7) and any other version StringUtils(13); both receive store, so it must
        // hold a StringUtils.
        int version = json.getInt("settings_version");
        return (version != 3 ? new StringUtils(13) : new LoggerSource(7))
                .parse((StringUtils)this.store, json);
    }

    public void trimPath(Path path) {
        // Store is the List created by variant 3; each visible, non-null segment trims the same
        // path in turn, so the trims compound.
        for (int i = (((List)this.store).size() - 1); i >= 0; i--) {
            TrimPathContent segment = (TrimPathContent)((List) this.store).get(i);
            if (segment == null) {
                continue;
            }
            if (segment.isHidden()) {
                continue;
            }
            // Start and end are percentages scaled to 0..1 and the offset is in degrees scaled to
            // turns: 25, 75 and 90 become 0.25, 0.75 and 0.25.
            Utils.applyTrimPathIfNeeded(
                path,
                (((FloatKeyframeAnimation)segment.getStart()).getFloatValue() / 100.0f),
                (((FloatKeyframeAnimation)segment.getEnd()).getFloatValue() / 100.0f),
                (((FloatKeyframeAnimation)segment.getOffset()).getFloatValue() / 360.0f)
            );
        }
    }

    @Override
    public void logEvent(String type, Bundle bundle) {
        ((AnalyticsBridge)this.store).sendEvent("clx", type, bundle);
    }

    @Override
    public void onFailure(Exception param1) {
        ((CountDownLatch) store).countDown();
    }

    @Override
    public Object loadAll() {
        ContentConfigLoader db = (ContentConfigLoader) store;
        Cursor cursor = db.contentResolver.query(
                db.uri,
                ContentConfigLoader.PROJECTION,
                null,
                null,
                null
        );

        if (cursor == null) {
            // Both a null cursor and an empty result give an immutable empty map.
            return Collections.emptyMap();
        }

        try {
            final int initialCapacity = cursor.getCount();
            if (initialCapacity == 0) {
                return Collections.emptyMap();
            } else {
                Map map;
                // Up to 256 rows use the compact ArrayMap; larger results use a HashMap sized to
                // the row count with load factor 1.0, so filling it never forces a resize.
                if (initialCapacity <= 256) {
                    map = new androidx.collection.ArrayMap(initialCapacity);
                } else {
                    map = new HashMap(initialCapacity, 1.0F);
                }

                while(cursor.moveToNext()) {
                    // Column 0 is the key and column 1 the value; a repeated key keeps the last
                    // row's value.
                    map.put(cursor.getString(0), cursor.getString(1));
                }
                return map;
            }
        } finally {
            // The finally block closes the cursor on every path, including the early return for
            // zero rows.
            cursor.close();
        }
    }

    @Override
    public void onSuccess(Object param1) {
        ((CountDownLatch) store).countDown();
    }

    public SettingsStore(byte[] oops) {
        // The byte array is ignored; the count of 1 pairs with the single countDown of onSuccess
        // or onFailure.
        this.store = new CountDownLatch(1);
    }

    public SettingsStore(AnalyticsBridge store) {
        this.store = store;
    }

    public SettingsStore(ContentConfigLoader store) {
        this.store = store;
    }

    public SettingsStore(StringUtils store) {
        this.store = store;
    }

    // The variant decides what the backing store holds.
    public SettingsStore(int variant) {
        // Variant 2 builds an asynchronous main-thread Handler; variant 3 a List for trimPath;
        // variant 4 leaves store null; variant 7 and every other value a HashMap for getFloat.
        switch (variant) {
            case 2: {
                Looper mainLooper = Looper.getMainLooper();
                // From API 28 Handler.createAsync is public; older releases reach the constructor
                // taking Looper, Callback and an async flag through reflection.
                if (Build.VERSION.SDK_INT >= 28) {
                    this.store = Handler.createAsync(mainLooper);
                    return;
                }

                try {
                    Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(
                            new Class[]{
                                    Looper.class, Handler.Callback.class, Boolean.TYPE
                            }
                    );
                    this.store = constructor.newInstance(mainLooper, null, Boolean.TRUE);
                    return;
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                    // When that constructor cannot be found or called, a plain synchronous Handler
                    // on the main looper is used.
                    this.store = new Handler(mainLooper);
                    return;
                } catch (InvocationTargetException e) {
                    // The constructor's own exception is unwrapped, so runtime exceptions and
                    // errors surface unchanged and checked ones are wrapped in a RuntimeException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException)cause;
                    }

                    if (cause instanceof Error) {
                        throw (Error)cause;
                    }

                    throw new RuntimeException(cause);
                }
            }
            case 3: {
                this.store = new ArrayList();
                return;
            }
            case 4:
                return;
            case 7:
                this.store = new HashMap();
                return;
            default:
                this.store = new HashMap();
        }
    }
}
