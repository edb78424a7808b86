/*
 * Builds the look settings screen and keeps its summaries up to date. buildScreen creates each
 * preference item, wires its click or change listener to services in the app scope, and stores the
 * items whose text changes later in fields. onSharedPreferenceChanged matches changed keys and
 * rewrites those summaries. Some keys are also posted to changeEvents so the preview can follow
 * them. buildScreen has to run before the summary updaters, because they write into the stored
 * items.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.lang.ref.WeakReference;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.BuildersKt;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import de.Maxr1998.modernpreferences.PreferencesAdapter;

import java.util.Objects;

import kotlinx.coroutines.channels.BufferOverflow;

public final class LookScreen extends BaseScreen2 {

    /**
     * Set only when the device is on API 26 or higher, so it can stay null; the ICON_SHAPE branch
     * checks for that.
     */
    public PreferenceItem iconShapePref;

    public PreferenceItem fontPref;

    public PreferenceItem textColorPref;

    public PreferenceItem backgroundColorPref;

    public PreferenceItem iconPackPref;

    /**
     * Carries preference keys whose change should reach the preview. With
     * BufferOverflow.DROP_OLDEST, a post to a full buffer discards the oldest pending key instead
     * of making the sender wait, so a fast slider drag never blocks the UI thread.
     */
    public final Channel<String> changeEvents = EventFlows.create(0, 1, BufferOverflow.DROP_OLDEST, 1);

    /**
     * Read-only view over changeEvents, so readers can collect keys but cannot post them.
     */
    public final TypedProvider<String> changes = FlowWrappers.readOnly(changeEvents);

    /** The app scope the screen was made for. */
    public final ActionScope viewModel = component;

    /** The key the screen's preferences are built under. */
    public final String key = prefsKey;

    /**
     * The icon size slider moved: the size is applied and the key is posted on every step, so the
     * preview follows the drag as well as the release.
     */
    public final void onIconSizeChanged(int size, boolean done) {
        viewModel.iconSettings.updateIconSize(size);
        EventFlows.post(changeEvents, "dralalio.launcher.key.ICON_SIZE_PERCENTAGE");
    }

    /**
     * The viewModel and key field initializers run only after this super call returns, so they
     * copy whatever the superclass constructor stored in component and prefsKey.
     */
    public LookScreen(ActionScope viewModel) {
        super(viewModel, "KEY_SCREEN_LOOK");
    }

    /**
     * Builds the background summary from the label for the current dark background mode, then
     * appends the black-theme label when that option is on. backgroundColorPref must already be
     * set by buildScreen.
     */
    public final void updateThemeSummary() {
        PreferenceItem item = backgroundColorPref;
        if (item == null) {
            item = null;
        }

        final SyncService syncService = viewModel.wallpaperController;

        final int mode = syncService.getDarkBackgroundMode();
        CharSequence summary = syncService.getBackgroundColorLabel(mode);

        // Append black as dark theme setting if enabled
        if (syncService.getUseBlackAsDarkTheme()) {
            // The two parts are joined through the concatenation_dot format string rather than by
            // plain string concatenation, so each locale controls the separator.
            summary = syncService.getContext().getString(R.string.concatenation_dot, summary, syncService.getContext().getText(R.string.pref_use_black_as_dark_theme));
        }

        item.summary = summary;
        item.refresh();
    }

    /**
     * Builds the text color summary from the label for the current dark text mode. In automatic
     * mode it also shows which color is actually in use.
     */
    public final void updateTextColorSummary() {
        PreferenceItem item = textColorPref;
        if (item == null) {
            item = null;
        }

        final SyncService syncService = viewModel.wallpaperController;

        final int mode = syncService.getDarkTextMode();
        CharSequence summary = syncService.getTextColorLabel(mode);

        // Append the applied text color in case of automatic color
        if (mode == 0) {
            Context context = syncService.getContext();
            String labelSuffix;
            if (syncService.isDarkText()) {
                labelSuffix = context.getString(R.string.text_color_dark);
            } else {
                labelSuffix = context.getString(R.string.text_color_light);
            }
            summary = context.getString(R.string.concatenation_dot, summary, labelSuffix);
        }

        // textColorPref must already be set by buildScreen.
        item.summary = summary;
        item.refresh();
    }

    @Override
    public SettingsScreen createChild(RootViewProvider viewProvider, SettingsScreen.ChildLink parent) {
        return new LookSettingsScreen(viewProvider, parent);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Switching on a null String throws NullPointerException, so a null key has to return
        // before the switch.
        if (str == null) {
            return;
        }

        switch (str) {
            // Only the icon pack summary changes here. The package key below is the one that
            // notifies the preview.
            case "dralalio.launcher.key.ICON_PACK_LABEL": {
                PreferenceItem pref = iconPackPref;
                if (pref == null) {
                    pref = null;
                }

                pref.summary = viewModel.widgetHost.getIconPackLabel();
                pref.refresh();
                break;
            }

            // All three keys change what the background summary shows, so each one rebuilds it in
            // full.
            case "dralalio.launcher.key.DARK_BACKGROUND_MODE":
            case "dralalio.launcher.key.USE_MATERIAL_YOU_COLORS":
            case "dralalio.launcher.key.USE_BLACK_AS_DARK_THEME":
                updateThemeSummary();
                break;

            case "dralalio.launcher.key.FONT_TYPE":
            case "dralalio.launcher.key.CUSTOM_FONT_FILE_NAME":
            case "dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE": {
                PreferenceItem pref = fontPref;
                if (pref == null) {
                    pref = null;
                }

                // The font summary is replaced and refreshed, so the visible text changes at once.
                pref.summary = viewModel.fontManager.getFontName();
                pref.refresh();
                break;
            }

            // No summary depends on the package itself. The key is only posted, so the preview
            // reloads the icons.
            case "dralalio.launcher.key.ICON_PACK_PACKAGE": {
                EventFlows.post(changeEvents, "dralalio.launcher.key.ICON_PACK_PACKAGE");
                break;
            }

            // Updates the summary only if the shape item exists, which means API 26 or higher, but
            // posts the key on every API level.
            case "dralalio.launcher.key.ICON_SHAPE": {
                final var pref = iconShapePref;

                if (pref != null) {
                    pref.summaryRes = viewModel.iconSettings.getShapeNameResId(viewModel.iconSettings.getIconShapeSetting());
                    pref.refresh();
                }

                EventFlows.post(changeEvents, "dralalio.launcher.key.ICON_SHAPE");
                break;
            }

            // Refreshes the text color summary and posts the key, so both the summary and the
            // preview follow the new mode.
            case "dralalio.launcher.key.DARK_TEXT_MODE": {
                updateTextColorSummary();
                EventFlows.post(changeEvents, "dralalio.launcher.key.DARK_TEXT_MODE");
                break;
            }
        }
    }

    /**
     * Creates a child screen under this screen's key and adds the items in display order. It keeps
     * the items that need later updates in fields, fills in their first summaries, then builds the
     * screen, adds it to the parent builder and returns it.
     */
    @Override
    public PreferenceScreen buildScreen(HostActivity hostActivity, PreferenceScreen.ScreenBuilder builder) {
        String key = this.key;
        PreferenceScreen.ScreenBuilder result = new PreferenceScreen.ScreenBuilder(builder.context, key);
        result.titleRes = R.string.pref_category_look;
        result.summaryRes = R.string.pref_category_look_summary_v2;
        result.iconRes = R.drawable.ic_brush_24dp;
        // The builder is flagged non-searchable.
        result.searchable = false;

        // Set icon pack
        PreferenceItem iconPackPk = new PreferenceItem("KEY_ICON_PACK");
        iconPackPk.titleRes = R.string.pref_icon_pack;
        iconPackPk.iconRes = R.drawable.ic_package_24dp;
        iconPackPk.clickListener = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem item, PreferencesAdapter.ViewHolder holder) {
                viewModel.widgetHost.pickIconPack(null);
                return false;
            }
        };
        result.add(iconPackPk);
        iconPackPref = iconPackPk;

        // Set icon shape
        if (ApiLevels.isAtLeastApi26) {
            PreferenceItem iconShapePk = new PreferenceItem("KEY_ICON_SHAPE");
            iconShapePk.titleRes = R.string.icon_shape;
            iconShapePk.summaryRes = viewModel.iconSettings.getShapeNameResId(viewModel.iconSettings.getIconShapeSetting());
            iconShapePk.iconRes = R.drawable.ic_squircle_24dp;
            iconShapePk.clickListener = new PreferenceItem.ClickListener() {
                @Override
                public final boolean onClick(PreferenceItem item, PreferencesAdapter.ViewHolder holder) {
                    final ActionScope vm = viewModel;
                    Objects.requireNonNull(vm.iconSettings);

                    // The shape dialog is queued through the dialog manager with a builder given
                    // both the icon settings and the scope.
                    DialogManager.enqueueDialogDefaults(vm.dialogManager, false, new IconShapeSettingsBuilder(vm.iconSettings, vm), 1);
                    return false;
                }
            };
            result.add(iconShapePk);
            iconShapePref = iconShapePk;
        }

        // Set icon size
        SeekBarPreference iconSizePk = new SeekBarPreference("dralalio.launcher.key.ICON_SIZE_PERCENTAGE");
        iconSizePk.titleRes = R.string.pref_icon_size;
        iconSizePk.iconRes = R.drawable.ic_scale_24dp;
        iconSizePk.setMinValue(70);
        iconSizePk.setMaxValue(130);
        iconSizePk.setStepSize(10);
        iconSizePk.defaultValue = 100;
        // EmptySummary returns an empty string for every value, so no number is shown next to the
        // slider.
        iconSizePk.setValueFormatter(EmptySummary.INSTANCE);
        // The listener is given this screen.
        iconSizePk.valueListener = new SeekBarListener(this);
        result.add(iconSizePk);

        // Set change font
        PreferenceItem changeFontPk = new PreferenceItem("KEY_CHANGE_FONT");
        changeFontPk.titleRes = R.string.pref_font;
        changeFontPk.iconRes = R.drawable.ic_font_24dp;
        // The first summary is the current font name. Later changes arrive through the font keys
        // in onSharedPreferenceChanged.
        changeFontPk.summary = viewModel.fontManager.getFontName();
        changeFontPk.clickListener = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem item, PreferencesAdapter.ViewHolder holder) {
                final FontManager fontManager = viewModel.fontManager;
                // The font loading job is launched in the font manager's host scope with
                // CoroutineStart.DEFAULT, so it is scheduled at once and the click handler returns
                // without waiting for it.
                BuildersKt.launch(fontManager.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadFontJob(fontManager,null));
                return false;
            }
        };
        result.add(changeFontPk);
        fontPref = changeFontPk;

        // Set change wallpaper
        PreferenceItem changeWallpaperPk = new PreferenceItem("KEY_CHANGE_WALLPAPER");
        changeWallpaperPk.titleRes = R.string.pref_wallpapers;
        changeWallpaperPk.iconRes = R.drawable.ic_wallpaper_24dp;
        changeWallpaperPk.clickListener = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem item, PreferencesAdapter.ViewHolder holder) {
                // The clicked row's view is kept so the activity launch can scale up from it.
                final View view = holder.itemView;
                AnalyticsManager.logEvent(viewModel.analytics, "menu_open_wallpaper", null, 2);
                SyncService syncService = viewModel.wallpaperController;
                Objects.requireNonNull(syncService);

                boolean blocked = false;
                // WallpaperManager.isSetWallpaperAllowed exists only from API 24. Below that the
                // check is skipped and the picker is always started.
                if (ApiLevels.isAtLeastApi24 && !syncService.getWallpaperManager().isSetWallpaperAllowed()) {
                    blocked = true;
                }

                if (blocked) {
                    ToastHelper.show(syncService.getContext(), R.string.error_unknown, syncService.getContext(), 0);
                } else {
                    // The offset extra is 1 for right-to-left layouts and 0 otherwise.
                    Intent intent = new Intent("android.intent.action.SET_WALLPAPER")
                        .putExtra("com.android.launcher3.WALLPAPER_OFFSET", RtlState.isRtl ? 1 : 0)
                        .putExtra("com.android.launcher3.WALLPAPER_FLAVOR", "focus_wallpaper");
                    String wallpaperPkg = syncService.getContext().getString(R.string.wallpaper_picker_package);
                    // An empty package resource is treated as no package, which leaves the intent
                    // implicit so the system resolves the picker.
                    if (!(wallpaperPkg.length() > 0)) {
                        wallpaperPkg = null;
                    }

                    if (wallpaperPkg != null) {
                        try {
                            // The intent is pinned to the package only when that app is installed
                            // and enabled. NameNotFoundException is ignored and the intent stays
                            // implicit.
                            if (syncService.getContext().getPackageManager().getApplicationInfo(wallpaperPkg, 0).enabled) {
                                intent.setPackage(wallpaperPkg);
                            }
                        } catch (PackageManager.NameNotFoundException e) {}
                    }

                    Context context2 = syncService.getContext();
                    // Both launch paths call the same helper with false.
                    IntentUtils.addLaunchFlags(intent, false);

                    ActivityOptionsHelper helperObj = ActivityOptionsHelper.INSTANCE;
                    Bundle launchOptions = helperObj.scaleUpBundle(view);
                    // When no scale-up bundle can be made from the view, default options for the
                    // context are used instead.
                    Bundle options = launchOptions == null ? helperObj.makeDefaultOptions(context2) : launchOptions;

                    // A missing handling activity gets its own toast. Any other launch failure
                    // goes to the error reporter with the generic error text.
                    try {
                        context2.startActivity(intent, options);
                    } catch (ActivityNotFoundException e) {
                        ToastHelper.show(context2, R.string.error_app_not_available, context2, 0);
                    } catch (Exception e) {
                        ErrorReporter.report(context2, R.string.error_unknown, context2, 0, e, null);
                    }
                }
                return false;
            }
        };
        result.add(changeWallpaperPk);

        // Set wallpaper folder
        PreferenceItem wallpaperFolderPk = new PreferenceItem("KEY_WALLPAPER_FOLDER");
        wallpaperFolderPk.titleRes = R.string.pref_wallpaper_collection;
        wallpaperFolderPk.clickListener = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem item, PreferencesAdapter.ViewHolder holder) {
                final View view = holder.itemView;
                // Opens the link from the wallpaper_collection_link string resource with a VIEW
                // intent, using the screen's context.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(context.getString(R.string.wallpaper_collection_link)));
                IntentUtils.addLaunchFlags(intent, false);

                ActivityOptionsHelper helperObj = ActivityOptionsHelper.INSTANCE;
                Bundle launchOptions = helperObj.scaleUpBundle(view);
                Bundle options = launchOptions == null ? helperObj.makeDefaultOptions(context) : launchOptions;

                try {
                    context.startActivity(intent, options);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.show(context, R.string.error_app_not_available, context, 0);
                } catch (Exception e) {
                    ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null);
                }

                // The analytics event is logged after the launch attempt, whether or not it
                // succeeded.
                AnalyticsManager.logEvent(viewModel.analytics, "pref_wp_folder", null, 2);
                return false;
            }
        };
        result.add(wallpaperFolderPk);

        // Set shift wallpaper
        SwitchPreference shiftWallpaperPk = new SwitchPreference("dralalio.launcher.key.SHIFT_WALLPAPER");
        shiftWallpaperPk.titleRes = R.string.pref_offset_wallpaper;
        shiftWallpaperPk.summaryRes = R.string.pref_offset_wallpaper_summary;
        result.add(shiftWallpaperPk);

        // Set hide status bar
        SwitchPreference hideStatusBarPk = new SwitchPreference("dralalio.launcher.key.HIDE_STATUS_BAR");
        hideStatusBarPk.titleRes = R.string.pref_hide_status_bar;
        hideStatusBarPk.changeListener = new StatusBarListener(this, R.string.pref_hide_status_bar, 0, StatusBarSummary.INSTANCE);
        result.add(hideStatusBarPk);

        // Set hide scrollbar
        SwitchPreference hideScrollbarPk = new SwitchPreference("dralalio.launcher.key.HIDE_SCROLLBAR_IN_HOME");
        hideScrollbarPk.titleRes = R.string.pref_hide_scrollbar;
        hideScrollbarPk.summaryRes = R.string.pref_hide_scrollbar_description;
        hideScrollbarPk.changeListener = new SwitchPreference.CheckChangeListener() {
            @Override
            public final boolean onChange(SwitchPreference preference, PreferencesAdapter.ViewHolder holder, boolean newValue) {
                // The flag is assigned before updateScrollToTopState runs, so that call sees the
                // new value.
                HomeScrollPresenter controller = viewModel.appListController;
                controller.hideScrollbarInHome = newValue;
                controller.updateScrollToTopState();
                return true;
            }
        };
        result.add(hideScrollbarPk);

        // Set hide desktop labels
        SwitchPreference hideDesktopLabelsPk = new SwitchPreference("dralalio.launcher.key.HIDE_DESKTOP_LABELS");
        hideDesktopLabelsPk.titleRes = R.string.pref_hide_favorites_labels_v2;
        hideDesktopLabelsPk.summaryRes = R.string.pref_hide_favorites_labels_summary_v2;
        hideDesktopLabelsPk.clickListener = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem item, PreferencesAdapter.ViewHolder holder) {
                viewModel.homeViewModel.getHomeState().setLabelsHidden(true);
                EventFlows.post(changeEvents, "dralalio.launcher.key.HIDE_DESKTOP_LABELS");
                return false;
            }
        };
        result.add(hideDesktopLabelsPk);

        // Tint background
        SwitchPreference tintBackgroundPk = new SwitchPreference("dralalio.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND");
        tintBackgroundPk.titleRes = R.string.pref_tint_wallpaper;
        tintBackgroundPk.summaryRes = R.string.pref_tint_wallpaper_summary;
        // Tinting starts checked when no value has been stored yet.
        tintBackgroundPk.defaultChecked = true;
        tintBackgroundPk.changeListener = new SwitchPreference.CheckChangeListener() {
            @Override
            public final boolean onChange(SwitchPreference preference, PreferencesAdapter.ViewHolder holder, boolean newValue) {
                viewModel.homeViewModel.getTintState().setTintBackground(newValue);
                return true;
            }
        };
        result.add(tintBackgroundPk);

        // Set background color mode
        PreferenceItem backgroundColorPk = new PreferenceItem("KEY_BACKGROUND_COLOR_MODE");
        backgroundColorPk.titleRes = R.string.pref_background_color_mode;
        backgroundColorPk.clickListener = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem item, PreferencesAdapter.ViewHolder holder) {
                // The dialog needs a host activity, so a callback is queued instead of opening it
                // here. The reference cache later runs it with a WeakReference to the activity, as
                // its type declares.
                var callback = new WallpaperDialogCallback(LookScreen.this);
                final HomeActivityController controller = viewModel.homeActivityController;
                SingleLiveEvent<Function1<WeakReference<HostActivity>, Unit>> referenceCache = controller.getReferenceCache();

                // The pending flag is set before the value is posted.
                referenceCache.pending.set(true);
                referenceCache.postValue(callback);
                return false;
            }
        };
        result.add(backgroundColorPk);
        backgroundColorPref = backgroundColorPk;

        // Set text color mode
        PreferenceItem textColorPk = new PreferenceItem("KEY_TEXT_COLOR_MODE");
        textColorPk.titleRes = R.string.pref_on_wallpaper_color_mode;
        textColorPk.clickListener = new PreferenceItem.ClickListener() {
            @Override
            public final boolean onClick(PreferenceItem item, PreferencesAdapter.ViewHolder holder) {
                final SyncService syncService = viewModel.wallpaperController;

                // The current mode is read at click time and passed to the dialog callback
                // together with the service.
                final int mode = syncService.getDarkTextMode();
                DialogManager.enqueueDialogDefaults(syncService.getDialogManager(), false, new TextColorCallback(mode, syncService), 1);
                return false;
            }
        };
        result.add(textColorPk);
        // This assignment and backgroundColorPref's must both come before the summary updaters
        // below, which write into these items.
        textColorPref = textColorPk;

        // Set initial values
        PreferenceItem iconPackItem = iconPackPref;
        if (iconPackItem == null) {
            iconPackItem = null;
        }
        // The icon pack summary is set once here. After that only the ICON_PACK_LABEL key changes
        // it.
        iconPackItem.summary = viewModel.widgetHost.getIconPackLabel();
        iconPackItem.refresh();

        updateThemeSummary();
        updateTextColorSummary();

        // The built screen is added to the parent builder and also returned to the caller.
        PreferenceScreen screen = result.build();
        builder.add(screen);
        return screen;
    }

    @Override
    public String getKey() {
        return "pref_screen_look";
    }
}
