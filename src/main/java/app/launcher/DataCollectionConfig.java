/*
 * Decides whether data collection starts enabled by reading a preferences file named after the
 * given name, falling back to the app's manifest metadata. On API 24 and up the context is
 * switched to device-protected storage, which lets these preferences be read before the user first
 * unlocks the device, and that switched context is the one stored. The flag is computed once in
 * the constructor, and the publisher is stored unchanged.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class DataCollectionConfig {
    public final Context context;
    public final SharedPreferences prefs;
    public final com.google.firebase.events.Publisher listener;

    public boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String name, com.google.firebase.events.Publisher publisher) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            Object lock = ContextCompat.class;
            if (sdkInt >= 24) {
                context = ContextCompat.createDeviceProtectedStorageContext(context);
            } else {
                context = null;
            }
        }
        this.context = context;
        this.prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + name, 0);
        this.listener = publisher;
        this.dataCollectionEnabled = isDefaultDataCollectionEnabled();
    }


    /**
     * Precedence: a stored preference wins, then the manifest metadata flag (128 is
     * PackageManager.GET_META_DATA, needed for metaData to be filled), and the result is true when
     * neither is present or the package lookup fails.
     */
    private boolean isDefaultDataCollectionEnabled() {
        if (this.prefs.contains("firebase_data_collection_default_enabled")) {
            return this.prefs.getBoolean("firebase_data_collection_default_enabled", true);
        }
        try {
            PackageManager packageManager = this.context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
                if (applicationInfo != null) {
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return true;
        }
    }
}
