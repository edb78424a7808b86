/*
 * Listens for locale, wallpaper, artwork, managed-profile and legacy shortcut-install broadcasts
 * and hands each one to a dependency fetched from Koin. The constructor builds the intent filter,
 * choosing some actions by API level, and registers the receiver with the given context. Five
 * ValueHolder fields each wrap a provider whose invoke looks its type up in the owner's scope when
 * the owner is a ScopeProvider, and otherwise in Koin's root scope. onReceive first stores the
 * application component in launcher and then switches on the action string; a null or unknown
 * action does nothing.
 */
package app.launcher;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import org.koin.core.Koin;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.ParametersHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.UserHandle;

import dralalio.launcher.core.LauncherApplication;

/**
 * Implements KoinComponent so that the nested providers can reach Koin through this object's
 * getKoin.
 */
public final class LocaleAndProfileReceiver extends BroadcastReceiver implements KoinComponent {
    public static final Companion Companion = new Companion(null);
    /**
     * Resolves to a Dao, which is reloaded when a managed profile is added or removed.
     */
    public final ValueHolder localeUpdater = LazyFactory.create(1, new LocaleUpdaterProvider(this, null, null));
    /**
     * Resolves to a ShortcutCallback; on profile add or remove, its environment and the callback
     * itself are used to build a WidgetRefresher.
     */
    public final ValueHolder widgetUpdater = LazyFactory.create(1, new WidgetUpdaterProvider(this, null, null));
    /**
     * Resolves to the ShortcutsManager whose coroutine scope runs legacy shortcut installs.
     */
    public final ValueHolder shortcutInstaller = LazyFactory.create(1, new ShortcutInstallerProvider(this, null, null));
    /**
     * Resolves to the SyncService that is triggered on wallpaper or artwork changes.
     */
    public final ValueHolder syncService = LazyFactory.create(1, new SyncServiceProvider(this, null, null));
    /**
     * Resolves to the WeatherPrefs whose stored weather language is removed after a locale change.
     */
    public final ValueHolder weatherPrefs = LazyFactory.create(1, new WeatherPrefsProvider(this, null, null));
    public final Context context;
    /**
     * Replaced on every onReceive and passed to ProfileAvailabilityChange.
     */
    public ActionScope launcher;
    /**
     * Set to true once the constructor has registered this receiver.
     */
    public boolean receiverRegistered;

    @Override
    public Koin getKoin() {
        // Uses KoinComponent's default implementation; the providers use it for root-scope lookups
        // when the owner is not a ScopeProvider.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * The parameters holder and provider passed to the constructor are not stored, so each lookup
     * uses no qualifier and no parameters.
     */
    public static final class WidgetUpdaterProvider extends Lambda<ShortcutCallback> implements ValueProvider3<ShortcutCallback> {
        public final KoinComponent owner;

        @Override
        public final ShortcutCallback invoke() {
            KoinComponent koinComponent = this.owner;
            // A ScopeProvider owner resolves from its own scope and any other owner from Koin's
            // root scope; the qualifier and parameters are both null, and the result is cast to
            // ShortcutCallback.
            Object parameters = (koinComponent instanceof ScopeProvider ? ((ScopeProvider) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ShortcutCallback.class), null, null);
            return (ShortcutCallback) parameters;
        }

        public WidgetUpdaterProvider(KoinComponent koinComponent, ParametersHolder parametersHolder, ValueProvider3 valueProvider3) {
            super(0);
            this.owner = koinComponent;
        }
    }

    /**
     * Same lookup as WidgetUpdaterProvider, for Dao.
     */
    public static final class LocaleUpdaterProvider extends Lambda<Dao> implements ValueProvider3<Dao> {
        public final KoinComponent owner;

        @Override
        public final Dao invoke() {
            KoinComponent koinComponent = this.owner;
            Object parameters = (koinComponent instanceof ScopeProvider ? ((ScopeProvider) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Dao.class), null, null);
            return (Dao) parameters;
        }

        public LocaleUpdaterProvider(KoinComponent koinComponent, ParametersHolder parametersHolder, ValueProvider3 valueProvider3) {
            super(0);
            this.owner = koinComponent;
        }
    }

    /**
     * Same lookup as WidgetUpdaterProvider, for ShortcutsManager.
     */
    public static final class ShortcutInstallerProvider extends Lambda<ShortcutsManager> implements ValueProvider3<ShortcutsManager> {
        public final KoinComponent owner;

        @Override
        public final ShortcutsManager invoke() {
            KoinComponent koinComponent = this.owner;
            Object parameters = (koinComponent instanceof ScopeProvider ? ((ScopeProvider) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ShortcutsManager.class), null, null);
            return (ShortcutsManager) parameters;
        }

        public ShortcutInstallerProvider(KoinComponent koinComponent, ParametersHolder parametersHolder, ValueProvider3 valueProvider3) {
            super(0);
            this.owner = koinComponent;
        }
    }

    /**
     * Same lookup as WidgetUpdaterProvider, for SyncService.
     */
    public static final class SyncServiceProvider extends Lambda<SyncService> implements ValueProvider3<SyncService> {
        public final KoinComponent owner;

        @Override
        public final SyncService invoke() {
            KoinComponent koinComponent = this.owner;
            Object parameters = (koinComponent instanceof ScopeProvider ? ((ScopeProvider) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SyncService.class), null, null);
            return (SyncService) parameters;
        }

        public SyncServiceProvider(KoinComponent koinComponent, ParametersHolder parametersHolder, ValueProvider3 valueProvider3) {
            super(0);
            this.owner = koinComponent;
        }
    }

    /**
     * Same lookup as WidgetUpdaterProvider, for WeatherPrefs.
     */
    public static final class WeatherPrefsProvider extends Lambda<WeatherPrefs> implements ValueProvider3<WeatherPrefs> {
        public final KoinComponent owner;

        @Override
        public final WeatherPrefs invoke() {
            KoinComponent koinComponent = this.owner;
            Object parameters = (koinComponent instanceof ScopeProvider ? ((ScopeProvider) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(WeatherPrefs.class), null, null);
            return (WeatherPrefs) parameters;
        }

        public WeatherPrefsProvider(KoinComponent koinComponent, ParametersHolder parametersHolder, ValueProvider3 valueProvider3) {
            super(0);
            this.owner = koinComponent;
        }
    }

    /**
     * Registration happens here, so constructing an instance starts broadcast delivery to
     * onReceive without any separate start call.
     */
    public LocaleAndProfileReceiver(Context context) {
        this.context = context;
        if (this.receiverRegistered) {
            this.context.unregisterReceiver(this);
            this.receiverRegistered = false;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        // Wallpaper changes are requested only while isAtLeastApi27 is false; onReceive throws for
        // them otherwise.
        if (!ApiLevels.isAtLeastApi27) {
            intentFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
        }
        // Muzei artwork changes, and legacy shortcut installs further down, are requested only
        // while isAtLeastApi26 is false.
        if (!ApiLevels.isAtLeastApi26) {
            intentFilter.addAction("com.google.android.apps.muzei.ACTION_ARTWORK_CHANGED");
        }
        intentFilter.addAction("android.intent.action.MANAGED_PROFILE_ADDED");
        intentFilter.addAction("android.intent.action.MANAGED_PROFILE_REMOVED");
        // The three availability and unlock actions are added only from SDK 21; below that, only
        // profile add and remove are requested.
        if (Build.VERSION.SDK_INT >= 21) {
            intentFilter.addAction("android.intent.action.MANAGED_PROFILE_AVAILABLE");
            intentFilter.addAction("android.intent.action.MANAGED_PROFILE_UNAVAILABLE");
            intentFilter.addAction("android.intent.action.MANAGED_PROFILE_UNLOCKED");
        }
        if (!ApiLevels.isAtLeastApi26) {
            intentFilter.addAction("com.android.launcher.action.INSTALL_SHORTCUT");
        }
        // No handler is given, so onReceive runs on the main thread.
        this.context.registerReceiver(this, intentFilter);
        this.receiverRegistered = true;
        Logger.INSTANCE.info("Registered intent receiver");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshed on each broadcast from the delivering context before any branch runs, so the
        // profile branch always passes the latest component.
        this.launcher = LauncherApplication.Companion.getComponent(context);
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "android.intent.action.WALLPAPER_CHANGED":
                case "com.google.android.apps.muzei.ACTION_ARTWORK_CHANGED":
                    // If either action arrives while isAtLeastApi27 is true, this throws
                    // IllegalStateException instead of syncing.
                    if (ApiLevels.isAtLeastApi27) {
                        throw new IllegalStateException("Check failed.");
                    }
                    ((SyncService) this.syncService.getValue()).triggerSync(true, false);
                    return;
                case "android.intent.action.MANAGED_PROFILE_UNLOCKED":
                case "android.intent.action.MANAGED_PROFILE_UNAVAILABLE":
                case "android.intent.action.MANAGED_PROFILE_AVAILABLE": {
                    // The affected profile comes from EXTRA_USER; a broadcast without it is
                    // dropped, including an unlock.
                    UserHandle user = intent.getParcelableExtra("android.intent.extra.USER");
                    if (user == null) {
                        return;
                    }
                    // Only availability changes are passed on; an unlock ends here.
                    if (!Intrinsics.areEqual("android.intent.action.MANAGED_PROFILE_AVAILABLE", action)
                            && !Intrinsics.areEqual("android.intent.action.MANAGED_PROFILE_UNAVAILABLE", action)) {
                        return;
                    }
                    // The new instance is not kept.
                    new ProfileAvailabilityChange(this.launcher, user);
                    return;
                }
                case "android.intent.action.MANAGED_PROFILE_ADDED":
                case "android.intent.action.MANAGED_PROFILE_REMOVED": {
                    ((Dao) this.localeUpdater.getValue()).reload();
                    ShortcutCallback tracker = (ShortcutCallback) this.widgetUpdater.getValue();
                    new WidgetRefresher(tracker.getEnvironment(), tracker);
                    return;
                }
                case "android.intent.action.LOCALE_CHANGED":
                    Logger.INSTANCE.info("ACTION_LOCALE_CHANGED");
                    // Labels are reinitialized and the stored weather language is cleared only
                    // when LocaleChangeChecker reports a change; otherwise the broadcast only
                    // produces the log line.
                    if (new LocaleChangeChecker().isStateChanged()) {
                        new IconCacheManager(IconCacheManager.ReinitializationType.ALL_LABELS, true);
                        SharedPreferences.Editor editor = ((WeatherPrefs) this.weatherPrefs.getValue()).getPrefs().edit();
                        editor.remove("dralalio.launcher.key.WEATHER_LANGUAGE");
                        // apply commits in memory and writes to disk asynchronously, so onReceive
                        // does not wait on storage.
                        editor.apply();
                    }
                    return;
                case "com.android.launcher.action.INSTALL_SHORTCUT": {
                    ShortcutsManager shortcutsManager = (ShortcutsManager) this.shortcutInstaller.getValue();
                    // The install is launched in the manager's own coroutine scope rather than
                    // awaited, so onReceive does not wait for the shortcut to be installed.
                    BuildersKt.launch(shortcutsManager.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new InstallShortcutBlock(shortcutsManager, intent, null));
                    return;
                }
                default:
                    return;
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker mathUtils) {
        }
    }
}
