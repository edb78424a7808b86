package dralalio.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.UserHandle;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;
import dralalio.launcher.core.LauncherApplication;
import androidx.test.core.app.ApplicationProvider;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;

/**
 * The host's part of the stand-in device: installs the apps of a text file (one per line,
 * {@code package/activity label}; {@code #} starts a comment) in the package manager and in
 * LauncherApps, as Android would list them to a home app.
 */
public final class Device {
    private Device() {}

    /** What Android does before the app's first activity: creates the manifest's providers, in their order. */
    public static void startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "dralalio.launcher.firebaseinitprovider");
        Robolectric.setupContentProvider(InitializationProvider.class, "dralalio.launcher.androidx-startup");
    }

    /** Ends the program's process: clears what the next start in this JVM would find left over. */
    public static void endProcess() {
        ((android.app.Application) ApplicationProvider.getApplicationContext()).onTerminate();
        LauncherApplication.initialized = false;
        LauncherApplication.pendingComponentBuilder = null;
        GlobalContext.INSTANCE.stopKoin();
        // The notification listener's process-wide instance, and the callback it reports to.
        dralalio.launcher.notification.NotificationListener.instance = null;
        dralalio.launcher.notification.NotificationListener.connectionCallback = null;
        DeviceWallpaper.reset();
        try {
            // androidx.startup remembers what it initialized in its process-wide instance.
            Field initializer = AppInitializer.class.getDeclaredField("sInstance");
            initializer.setAccessible(true);
            initializer.set(null, null);
            // So does WorkManager, in its process-wide instances.
            for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // So does AppCompat, in the night mode that the process's first SyncService sets
            // (its setter refuses "unset").
            Field nightMode = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sDefaultNightMode");
            nightMode.setAccessible(true);
            nightMode.set(null, androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
            // So does the remote config stand-in, with the values a test put in it.
            Field remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.class.getDeclaredField("instance");
            remoteConfig.setAccessible(true);
            remoteConfig.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Connects the device to a Wi-Fi network that reaches the internet (here: this machine). */
    public static void goOnline() {
        Context context = ApplicationProvider.getApplicationContext();
        android.net.ConnectivityManager connectivity = context.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    public static List<ComponentName> install(String appsFile) throws Exception {
        List<ComponentName> installed = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(appsFile))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int space = line.indexOf(' ');
            ComponentName component = ComponentName.unflattenFromString(line.substring(0, space));
            install(component, line.substring(space + 1).trim());
            installed.add(component);
        }
        return installed;
    }

    /** Installs one app and tells LauncherApps' callbacks, as Android does. */
    public static void install(ComponentName component, String label) throws Exception {
        install(component, label, ApplicationInfo.CATEGORY_UNDEFINED);
    }

    /** Installs one app of the given category (ApplicationInfo's) and tells LauncherApps' callbacks. */
    public static void install(ComponentName component, String label, int category) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ApplicationInfo app = new ApplicationInfo();
        app.category = category;
        app.packageName = component.getPackageName();
        app.nonLocalizedLabel = label;
        app.enabled = true;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = app.packageName;
        activity.name = component.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        activity.exported = true;
        activity.enabled = true;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = app.packageName;
        packageInfo.applicationInfo = app;
        packageInfo.activities = new ActivityInfo[] {activity};
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherActivity(context, activity));
        shadowOf(context.getSystemService(LauncherApps.class)).notifyPackageAdded(app.packageName);
    }

    /** Lists the launcher itself, as Android does: its HomeActivity declares MAIN with the LAUNCHER category. */
    public static void listLauncher() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ActivityInfo activity = context.getPackageManager().getActivityInfo(new ComponentName(context, "dralalio.launcher.ui.HomeActivity"), 0);
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherActivity(context, activity));
    }

    /** LauncherActivityInfo has no public constructor: built as the system service would. */
    private static LauncherActivityInfo launcherActivity(Context context, ActivityInfo activity) throws Exception {
        Class<?> internalClass = Class.forName("android.content.pm.LauncherActivityInfoInternal");
        Class<?> statesClass = Class.forName("android.content.pm.IncrementalStatesInfo");
        Object states = statesClass.getConstructor(boolean.class, float.class, long.class).newInstance(false, 1f, 0L);
        Object internal = internalClass.getConstructor(ActivityInfo.class, statesClass, UserHandle.class)
                .newInstance(activity, states, Process.myUserHandle());
        Constructor<LauncherActivityInfo> constructor = LauncherActivityInfo.class.getDeclaredConstructor(Context.class, internalClass);
        constructor.setAccessible(true);
        return constructor.newInstance(context, internal);
    }

    /** Removes the package's app from the device and tells LauncherApps' callbacks, as Android does. */
    public static void uninstall(String packageName) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        java.lang.reflect.Field field = org.robolectric.shadows.ShadowLauncherApps.class.getDeclaredField("activityList");
        field.setAccessible(true);
        ((com.google.common.collect.Multimap<?, LauncherActivityInfo>) field.get(null)).values()
                .removeIf(info -> info.getComponentName().getPackageName().equals(packageName));
        shadowOf(context.getPackageManager()).removePackage(packageName);
        shadowOf(context.getSystemService(LauncherApps.class)).notifyPackageRemoved(packageName);
    }

    // An app's activity that makes shortcuts (CREATE_SHORTCUT), as LauncherApps lists it.
    public static void addShortcutConfig(ComponentName component, String label) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = component.getPackageName();
        activity.name = component.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = context.getPackageManager().getApplicationInfo(activity.packageName, 0);
        activity.exported = true;
        activity.enabled = true;
        shadowOf(context.getSystemService(LauncherApps.class)).addShortcutConfigActivity(Process.myUserHandle(), launcherActivity(context, activity));
    }
}
