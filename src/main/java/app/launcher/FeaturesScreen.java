/*
 * Builds the features settings page and keeps three of its switches in step with stored values.
 * buildScreen creates a nested PreferenceScreen, adds items in a fixed order (some only on certain
 * API levels, remote-config values, lock-screen modes or device sizes), attaches it to the
 * caller's builder and stores the home-search, notification-dots and lock-screen switches in
 * fields. refreshState and onSharedPreferenceChanged later act on those fields, so they only have
 * targets after buildScreen has run. Row handlers mostly enqueue dialogs, open pages on the home
 * view model and then dismiss this screen, or start background work.
 */
package app.launcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.SharedPreferences;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import de.Maxr1998.modernpreferences.PreferencesAdapter;

import java.util.Objects;

public final class FeaturesScreen extends BaseScreen2 {

    /**
     * Assigned on every buildScreen run, unlike the two fields below.
     */
    public MapSwitchPreference homeSearchPref;
    /**
     * Assigned only when buildScreen takes the notification-dots branch (below API 26, or when
     * remote config returns false for allow_notification_summary); while it is null,
     * updateNotificationDots does nothing.
     */
    public MapSwitchPreference notificationDotsPref;
    /**
     * Assigned only when the lock-screen switch is added, that is in test mode or when the
     * lock-screen workaround is in use.
     */
    public MapSwitchPreference lockScreenPref;

    public FeaturesScreen(ActionScope launcherViewModel) {
        super(launcherViewModel, "KEY_SCREEN_FEATURE");
    }

    @Override
    public void refreshState() {
        // Only the dots switch is re-read here, because its value lives in
        // component.sharedPreferences rather than under the switch's own key.
        updateNotificationDots();
    }

    public final void updateNotificationDots() {
        MapSwitchPreference notificationDots = notificationDotsPref;
        if (notificationDots != null) {
            boolean notificationDotsEnabled = component.sharedPreferences.isNotificationDotsEnabled();
            // Returning early when the switch already matches skips a needless notifyChanged
            // rebind of the row.
            if (notificationDots.checked == notificationDotsEnabled) {
                return;
            }
            // Example: stored value true while the switch shows false sets it to true, then
            // notifyChanged redraws the row.
            notificationDots.setChecked2(notificationDotsEnabled);
            notificationDots.notifyChanged();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key is ignored.
        if (key != null) {
            // Switches on the key's hash and then confirms with equals, so a different key that
            // shares a hash reaches break with no effect.
            switch (key.hashCode()) {
                case -1640167473:
                    if (key.equals("dralalio.launcher.key.HOME_SEARCH")) {
                        // Reads the new value with false as the fallback; unlike the other two
                        // cases, no notifyChanged follows the update.
                        boolean homeSearchEnabled = prefs.getBoolean(key, false);
                        SwitchPreference homeSearch = homeSearchPref;
                        if (homeSearch.checked != homeSearchEnabled) {
                            homeSearch.setChecked2(homeSearchEnabled);
                        }
                    }
                    break;
                case 29545637:
                    if (key.equals("dralalio.launcher.key.NOTIFICATION_DOTS")) {
                        updateNotificationDots();
                    }
                    break;
                case -1753211760:
                    if (key.equals("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED")) {
                        MapSwitchPreference lockScreen = lockScreenPref;
                        if (lockScreen != null) {
                            // The current value comes from component.eventBus, not from the
                            // preferences object passed in.
                            boolean lockScreenEnabled = component.eventBus.getLockScreenActionEnabled();
                            if (lockScreen.checked != lockScreenEnabled) {
                                lockScreen.setChecked2(lockScreenEnabled);
                                lockScreen.notifyChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public PreferenceScreen buildScreen(HostActivity activity, PreferenceScreen.ScreenBuilder builder) {
        PreferenceItem preferenceItem;
        PreferenceItem preferenceItem7;
        MapSwitchPreference smartSortSwitch;
        MapSwitchPreference mapSwitchPreference3;
        MapSwitchPreference lockScreenAction;
        PreferenceItem preferenceItem4;
        MapSwitchPreference mapSwitchPreference4;
        PreferenceItem preferenceItem5;
        MapSwitchPreference mapSwitchPreference5;
        PreferenceItem preferenceItem6;

        String prefsKey = this.prefsKey;
        // The page gets its own ScreenBuilder keyed by prefsKey and is attached to the outer
        // builder only at the end of this method.
        PreferenceScreen.ScreenBuilder screen = new PreferenceScreen.ScreenBuilder(builder.context, prefsKey);
        screen.titleRes = R.string.pref_category_features;
        screen.summaryRes = R.string.pref_category_features_summary_v2;
        screen.iconRes = R.drawable.ic_star;
        // With key generation off, every item below is given an explicit key in its constructor.
        screen.autoGenerateKeys = false;

        PreferenceItem preferenceItem8 = new PreferenceItem("KEY_SCREEN_AT_A_GLANCE");
        preferenceItem8.titleRes = R.string.pref_category_home_widget;
        preferenceItem8.summaryRes = R.string.pref_category_home_widget_summary_v2;
        preferenceItem8.iconRes = R.drawable.ic_at_a_glance_24dp;
        PreferenceItem.ClickListener clickListener = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem preferenceItem, PreferencesAdapter.ViewHolder holder) {
                // Each tap builds a fresh DialogContext and queues the glance dialog on its dialog
                // manager; returning false is the value handed back for the click.
                DialogContext dialogContext = new DialogContext(component);
                dialogContext.dialogManager.enqueueDialog(false, new AtAGlanceDialogAction(true, dialogContext));
                return false;
            }
        };
        preferenceItem8.clickListener = clickListener;
        screen.addPreference(preferenceItem8);

        // The integration screen is offered unless notification summaries are explicitly disallowed
        if (ApiLevels.isAtLeastApi26
                && !Intrinsics.areEqual(component.remoteConfig.getBoolean("allow_notification_summary"), Boolean.FALSE)) {
            preferenceItem7 = new PreferenceItem("KEY_NOTIFICATION_INTEGRATION");
            preferenceItem7.titleRes = R.string.notifications;
            preferenceItem7.iconRes = R.drawable.ic_message_24dp;
            PreferenceItem.ClickListener clickListener2 = new PreferenceItem.ClickListener() {
                @Override
                public final boolean onClick(PreferenceItem preferenceItem, PreferencesAdapter.ViewHolder holder) {
                    DialogContext dialogContext = new DialogContext(component);
                    dialogContext.dialogManager.enqueueDialog(false, new NotificationSettingsAction(dialogContext));
                    return false;
                }
            };
            preferenceItem7.clickListener = clickListener2;
            screen.addPreference(preferenceItem7);
        } else {
            // Fallback when the notification screen is not offered: a plain switch for
            // notification dots.
            MapSwitchPreference mapSwitchPreference6 = new MapSwitchPreference("dralalio.launcher.key.NOTIFICATION_DOTS");
            mapSwitchPreference6.defaultChecked = false;
            mapSwitchPreference6.titleRes = R.string.pref_notification_previews;
            mapSwitchPreference6.summaryRes = R.string.notification_onboarding_title;
            mapSwitchPreference6.iconRes = R.drawable.ic_message_24dp;
            SwitchPreference.CheckChangeListener checkChangeListener2 = new SwitchPreference.CheckChangeListener() {
                @Override
                public final boolean onChange(SwitchPreference switchPreference, PreferencesAdapter.ViewHolder holder, boolean z) {
                    boolean z2;
                    // Returns true when the requested value z already equals the stored dots
                    // state; otherwise clears the stored dots and returns false. Example: stored
                    // true, user switches off, so clearNotificationDots runs and false is
                    // returned.
                    if (component.sharedPreferences.isNotificationDotsEnabled() == z) {
                        z2 = true;
                    } else {
                        component.sharedPreferences.clearNotificationDots();
                        z2 = false;
                    }
                    return z2;
                }
            };
            mapSwitchPreference6.changeListener = checkChangeListener2;
            screen.addPreference(mapSwitchPreference6);
            // Kept so updateNotificationDots can resync this switch later.
            notificationDotsPref = mapSwitchPreference6;
        }

        PreferenceItem preferenceItem9 = new PreferenceItem("KEY_HIDDEN_APPS");
        preferenceItem9.titleRes = R.string.category_blacklist;
        preferenceItem9.summaryRes = R.string.hide_apps_optimize_app_list;
        preferenceItem9.iconRes = R.drawable.ic_eye_crossed_24dp;
        PreferenceItem.ClickListener clickListener3 = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem preferenceItem, PreferencesAdapter.ViewHolder holder) {
                // Opens the choice of hidden apps (the app-list blacklist, feed 9) on home, as the
                // media row opens its page, then dismisses this screen.
                component.homeViewModel.open(new AppSelectionAdapter(component, component.tree.appListBlacklist, false, false, 1, false) {});
                // Closes this screen once the selection page has been opened on home.
                dismiss();
                return false;
            }
        };
        preferenceItem9.clickListener = clickListener3;
        screen.addPreference(preferenceItem9);

        CategoryHeader categoryHeader3 = new CategoryHeader("KEY_FEATURES_CATEGORY_TIPS");
        categoryHeader3.titleRes = R.string.pref_category_power_users;
        screen.addPreference(categoryHeader3);

        preferenceItem6 = new PreferenceItem("KEY_POP_UPS_EXPLANATION");
        preferenceItem6.titleRes = R.string.pop_up_explanation_title;
        preferenceItem6.iconRes = R.drawable.ic_pop_up;

        PreferenceItem.ClickListener clickListener4 = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem preferenceItem, PreferencesAdapter.ViewHolder holder) {
                // The tips action carries a ShowOptionsAction bound to this screen, which can
                // later launch observeResult for it.
                PowerUsersTipsDialog tipsDialog = new PowerUsersTipsDialog();
                ShowOptionsAction showOptionsAction = new ShowOptionsAction(FeaturesScreen.this);
                tipsDialog.dialogManager.enqueueNewDialog(true, false, 0, new PowerUsersTipsAction(tipsDialog, showOptionsAction));
                return false;
            }
        };
        preferenceItem6.clickListener = clickListener4;
        screen.addPreference(preferenceItem6);

        mapSwitchPreference5 = new MapSwitchPreference("dralalio.launcher.key.GOOGLE_BUTTON");
        mapSwitchPreference5.titleRes = R.string.pref_niagara_button_title;
        mapSwitchPreference5.summaryRes = R.string.pref_niagara_button_summary;
        mapSwitchPreference5.iconRes = R.drawable.ic_niagara_button;
        SwitchPreference.CheckChangeListener checkChangeListener3 = new SwitchPreference.CheckChangeListener() {
            @Override
            public final boolean onChange(SwitchPreference switchPreference, PreferencesAdapter.ViewHolder holder, boolean z) {
                String key;
                // Only records an analytics action named after the new state and returns true;
                // storing the value is left to the switch itself.
                if (z) {
                    key = "google_button_enabled";
                } else {
                    key = "google_button_disabled";
                }
                component.analytics.trackAction(key);
                return true;
            }
        };
        mapSwitchPreference5.changeListener = checkChangeListener3;
        screen.addPreference(mapSwitchPreference5);

        SettingsRepository lockScreenWatcher = component.eventBus;
        // Throws NullPointerException right here if the component has no eventBus.
        Objects.requireNonNull(lockScreenWatcher);
        // z2 keeps the test-mode flag, which the summary below also uses.
        boolean z2 = SettingsRepository.Companion.isTestMode();

        boolean z3 = true;
        // Outside test mode the switch is shown only when the lock-screen workaround is in use; in
        // test mode it is always shown.
        if (!z2) {

            if (!lockScreenWatcher.getUseLockScreenWorkaround()) {
                z3 = false;
            }
        }
        if (z3) {
            // Check handed to LockScreenChangeListener, called with the requested switch value.
            final class LockScreenToggleCheck extends FunctionBase implements Function1 {

                public LockScreenToggleCheck() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    boolean z = (Boolean) o;
                    boolean isLockActionEnabled = component.eventBus.getLockScreenActionEnabled();
                    boolean z2 = true;
                    // Returns true unless the value would change, test mode is on and the switch
                    // is being turned on; in that case it shows the enable dialog instead and
                    // returns false.
                    if (isLockActionEnabled != z) {
                        Objects.requireNonNull(SettingsRepository.Companion);
                        if (SettingsRepository.Companion.isTestMode() && z) {
                            component.eventBus.showEnableDialog();
                            z2 = false;
                        }
                    }
                    return z2;
                }
            }
            lockScreenAction = new MapSwitchPreference("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED");
            lockScreenAction.titleRes = R.string.pref_lock_screen_implementation;
            String string = component.context.getString(R.string.pref_lock_screen_implementation_summary);
            Objects.requireNonNull(SettingsRepository.Companion);
            // Outside test mode the summary joins root_required with the base summary through
            // concatenation_dot; in test mode the base summary is used alone.
            lockScreenAction.summary = !z2 ? AppUtils.getStringOrDefault(component.context, R.string.concatenation_dot, R.string.root_required, 0, null, string) : string;
            lockScreenAction.iconRes = R.drawable.ic_power_settings_24dp;
            LockScreenToggleCheck toggleCheck = new LockScreenToggleCheck();
            // The listener gets the title and summary resources plus the check above, which
            // decides the returned value.
            lockScreenAction.changeListener = new LockScreenChangeListener(this, R.string.pref_lock_screen_implementation, R.string.pref_lock_screen_implementation_summary, toggleCheck);
            screen.addPreference(lockScreenAction);
            // Kept so onSharedPreferenceChanged can resync this switch when the stored value
            // changes.
            lockScreenPref = lockScreenAction;
        }

        CategoryHeader categoryHeader4 = new CategoryHeader("KEY_FEATURES_CATEGORY_ADVANCED");
        categoryHeader4.titleRes = R.string.pref_advanced;
        screen.addPreference(categoryHeader4);

        preferenceItem5 = new PreferenceItem("KEY_EDIT_MEDIA");
        preferenceItem5.titleRes = R.string.category_music_v2;
        preferenceItem5.summaryRes = R.string.app_options_music_summary;
        preferenceItem5.iconRes = R.drawable.ic_music_note_24dp;
        // Runs when EditMediaClickListener invokes it: opens a PinnedAppsItem page on the home
        // view model, then dismisses this screen.
        final class MusicInitializer extends FunctionBase implements LazyInitializer {

            public MusicInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                ActionScope launcherViewModel = FeaturesScreen.this.component;
                launcherViewModel.homeViewModel.open(new PinnedAppsItem(launcherViewModel));
                FeaturesScreen.this.dismiss();
                return Unit.INSTANCE;
            }
        }
        MusicInitializer redirectingLazyDelegate = new MusicInitializer();
        preferenceItem5.clickListener = new EditMediaClickListener(this, R.string.category_music_v2, R.string.app_options_music_summary, redirectingLazyDelegate);
        screen.addPreference(preferenceItem5);

        // No listener is attached; changes to this key reach the switch through
        // onSharedPreferenceChanged.
        mapSwitchPreference4 = new MapSwitchPreference("dralalio.launcher.key.HOME_SEARCH");
        mapSwitchPreference4.titleRes = R.string.pref_search_gesture;
        mapSwitchPreference4.summaryRes = R.string.pref_search_gesture_summary;
        screen.addPreference(mapSwitchPreference4);
        homeSearchPref = mapSwitchPreference4;

        mapSwitchPreference3 = new MapSwitchPreference("dralalio.launcher.key.SHOW_MOST_USED_APPS");
        mapSwitchPreference3.defaultChecked = true;
        mapSwitchPreference3.titleRes = R.string.pref_show_most_used;
        mapSwitchPreference3.summaryRes = R.string.app_options_suggestions_add_summary_v2;
        // A click listener, not a change listener, so suggestions are toggled on every tap of the
        // row, apart from the switch's stored value.
        PreferenceItem.ClickListener clickListener6 = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem preferenceItem, PreferencesAdapter.ViewHolder holder) {
                component.suggestions.toggle();
                return false;
            }
        };
        mapSwitchPreference3.clickListener = clickListener6;
        screen.addPreference(mapSwitchPreference3);

        smartSortSwitch = new MapSwitchPreference("dralalio.launcher.key.SMART_SORT");
        smartSortSwitch.defaultChecked = true;
        smartSortSwitch.titleRes = R.string.pref_smart_sort;
        smartSortSwitch.summaryRes = R.string.pref_smart_sort_summary_v2;
        PreferenceItem.ClickListener clickListener7 = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem preferenceItem, PreferencesAdapter.ViewHolder holder) {
                SmartSortEngine smartSort = component.smartSort;
                // Starts the sort in the engine's own coroutine scope with default start, so the
                // click returns without waiting for the sort.
                BuildersKt.launch(smartSort.context, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SmartSortEngine$smartSort$1(smartSort, null));
                return false;
            }
        };
        smartSortSwitch.clickListener = clickListener7;
        screen.addPreference(smartSortSwitch);

        // The is_tablet resource picks exactly one of the two switches: the two-column layout on
        // large screens, the rotation switch otherwise.
        if (activity.getResources().getBoolean(R.bool.is_tablet)) {
            MapSwitchPreference layoutSwitch = new MapSwitchPreference("dralalio.launcher.key.USE_2C_LAYOUT_ON_LARGE_SCREEN");
            layoutSwitch.defaultChecked = true;
            layoutSwitch.titleRes = R.string.pref_large_screen_two_column_layout;
            layoutSwitch.summaryRes = R.string.pref_large_screen_two_column_layout_summary;
            SwitchPreference.CheckChangeListener layoutListener = new SwitchPreference.CheckChangeListener() {
                @Override
                public final boolean onChange(SwitchPreference switchPreference, PreferencesAdapter.ViewHolder holder, boolean z) {
                    // Reloads the pages with the component on each toggle so the layout change
                    // takes effect, and returns true.
                    PageLoader pageLoader = component.pageLoader;
                    pageLoader.load(component);
                    return true;
                }
            };
            layoutSwitch.changeListener = layoutListener;
            screen.addPreference(layoutSwitch);
        } else {
            MapSwitchPreference rotationPref = new MapSwitchPreference("dralalio.launcher.key.ALWAYS_ALLOW_LANDSCAPE_MODE");
            rotationPref.defaultChecked = false;
            rotationPref.titleRes = R.string.pref_allow_home_screen_rotation;
            rotationPref.summaryRes = R.string.pref_allow_home_screen_rotation_summary;
            screen.addPreference(rotationPref);
        }

        preferenceItem4 = new PreferenceItem("KEY_SCREEN_APP_INTEGRATIONS");
        preferenceItem4.titleRes = R.string.pref_app_integrations;
        preferenceItem4.summaryRes = R.string.pref_app_integrations_summary;
        PreferenceItem.ClickListener clickListener8 = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem preferenceItem, PreferencesAdapter.ViewHolder holder) {
                DialogContext dialogContext = new DialogContext(component);
                AppIntegrationsDialog appIntegrationsDialog = new AppIntegrationsDialog(dialogContext);
                dialogContext.dialogManager.enqueueDialog(false, appIntegrationsDialog);
                return false;
            }
        };
        preferenceItem4.clickListener = clickListener8;
        screen.addPreference(preferenceItem4);

        // The gesture-navigation help row exists only from API 29.
        if (ApiLevels.isAtLeastApi29) {
            preferenceItem = new PreferenceItem("KEY_GESTURE_NAVIGATION");
            preferenceItem.titleRes = R.string.dialog_gesture_navigation_title;
            PreferenceItem.ClickListener clickListener9 = new PreferenceItem.ClickListener() {
                @Override
                public final boolean onClick(PreferenceItem preferenceItem, PreferencesAdapter.ViewHolder holder) {
                    // Queues the dialog on the component's manager; GestureHelpDialogBuilder fills
                    // in the builder it is given.
                    component.dialogManager.enqueueNewDialog(true, false, 0, GestureHelpDialogBuilder.INSTANCE);
                    return false;
                }
            };
            preferenceItem.clickListener = clickListener9;
            screen.addPreference(preferenceItem);
        }

        PreferenceScreen build = screen.build();
        // The same built screen is added to the caller's builder and returned.
        builder.addPreference(build);
        return build;
    }

    @Override
    public String getKey() {
        // A constant key, distinct from the KEY_SCREEN_FEATURE value passed to the base
        // constructor.
        return "pref_screen_features";
    }

    // ---- Appended (ObserveResultCoroutine): the change notice once the shown example is found ----
    /** Closes the settings, as {@link #dismiss} does, so the home screen shows what was found. */
    public final void notifyChanged() {
        dismiss();
    }
}
