package app.launcher;

import android.content.SharedPreferences;

/**
 * The first-start state of the launcher over one app scope: whether setup has finished (ready),
 * whether the user agreed to analytics on the consent screen, and the app services the consent
 * screen writes that choice to.
 */
public final class DispatcherHolder {
    public static final String KEY_ANALYTICS = "dralalio.launcher.key.ANALYTICS";

    public final ActionScope viewModel;
    public final App app;
    public final AnalyticsFlag analyticsFlag;
    public boolean analyticsConsented;
    public boolean ready;

    public DispatcherHolder(ActionScope viewModel) {
        this.viewModel = viewModel;
        this.app = new App(new Prefs(viewModel.preferences), new Analytics(viewModel.analytics, viewModel.preferences));
        this.analyticsFlag = new AnalyticsFlag(viewModel.preferences);
        // Setup counts as finished once the boot state has been written past its first value.
        this.ready = viewModel.preferences.getInt("dralalio.launcher.key.BOOT_STATE", 0) != 0;
    }

    /** The app services the consent choice goes to. */
    public static final class App {
        public final Prefs prefs;
        public final Analytics analytics;

        public App(Prefs prefs, Analytics analytics) {
            this.prefs = prefs;
            this.analytics = analytics;
        }
    }

    /** The app's shared preferences. */
    public static final class Prefs {
        public final SharedPreferences sharedPreferences;

        public Prefs(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }
    }

    /** Analytics collection, switched on or off after the stored choice. */
    public static final class Analytics {
        public final AnalyticsManager manager;
        public final SharedPreferences preferences;

        public Analytics(AnalyticsManager manager, SharedPreferences preferences) {
            this.manager = manager;
            this.preferences = preferences;
        }

        /** Applies the stored analytics choice to collection at once. */
        public void refreshAnalytics() {
            this.manager.onSharedPreferenceChanged(this.preferences, KEY_ANALYTICS);
        }
    }

    /** The stored analytics choice: null while the user has not chosen yet. */
    public static final class AnalyticsFlag {
        public final SharedPreferences preferences;

        public AnalyticsFlag(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public Boolean getFlag() {
            return this.preferences.contains(KEY_ANALYTICS) ? Boolean.valueOf(this.preferences.getBoolean(KEY_ANALYTICS, false)) : null;
        }
    }
}
