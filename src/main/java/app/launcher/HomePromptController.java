/*
 * Decides which onboarding prompts the home screen offers: making this launcher the default home
 * app, updating it, and showing changelog entries newer than the last version seen. At
 * construction it registers for home-activity resume callbacks and remote-config changes, then
 * runs the changelog check once. Prompts are requested by handing the dispatcher a type and a
 * source, and accepts and getItemInfo answer whether a type applies and what it shows. On resume,
 * at most once a day, it recomputes updateAvailable (read by showUpdateDialogIfNeeded) and
 * requests the default-launcher prompt. Changelog entries save the version shown to preferences
 * and then queue the next newer entry.
 */
package app.launcher;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.model.HomeActivityLifecycleCallbacks;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HomePromptController implements AppItemSource, ResumeCallback, ConfigListener {

    public static final PromptCompanion Companion = new PromptCompanion(null);

    /**
     * Time in milliseconds of the last daily check in onResume; starting at 0 means the first
     * resume always runs the check.
     */
    public long lastCheckTime;
    /**
     * Cached result of isUpdateRequired, refreshed by onResume and refreshUpdateState and read by
     * showUpdateDialogIfNeeded.
     */
    public boolean updateAvailable;

    public final ItemComponent host;
    public final Context context;
    public final ActionDispatcher dispatcher;
    public final Preferences2 remoteConfig;

    public HomePromptController(ItemComponent host) {
        this.host = host;
        context = host.context;
        dispatcher = host.actionDispatcher;
        remoteConfig = host.remoteConfig;

        // The contains guard adds the controller to the resume callbacks only once.
        HomeActivityLifecycleCallbacks lifecycleCallbacks = host.homeActivityController.lifecycleCallbacks;
        if (!lifecycleCallbacks.callbacks.contains(this)) {
            lifecycleCallbacks.callbacks.add(this);
        }
        // Added without a duplicate check, unlike the lifecycle registration above.
        remoteConfig.listeners.add(this);

        // Checks for a pending changelog immediately on creation rather than waiting for a resume.
        showChangelogIfNeeded();
    }

    @Override
    public void onResume() {
        long currentTime = System.currentTimeMillis();
        // Throttles the work to once per 86,400,000 ms. For example, resumes at t and at t+1h run
        // the check once, and a resume at t+25h runs it again.
        if (currentTime > lastCheckTime + 24 * 60 * 60 * 1000 /* 1 day */) {
            lastCheckTime = currentTime;

            // The assignment stores the fresh result, and the update prompt is dispatched only
            // when it is true.
            if (updateAvailable = isUpdateRequired()) {
                dispatcher.dispatch(OnboardingType.UPDATE_LAUNCHER, this);
            }
            // Requested on every daily check whatever the update result; accepts decides whether
            // the prompt applies.
            requestSetDefault();
        }
    }

    public final void requestSetDefault() {
        dispatcher.dispatch(OnboardingType.SET_DEFAULT_LAUNCHER, this);
    }

    /**
     * Returns true and queues the update dialog only when the cached flag from the last check is
     * set; it does not recompute isUpdateRequired.
     */
    public final boolean showUpdateDialogIfNeeded() {
        if (!updateAvailable) {
            return false;
        }
        host.dialogManager.enqueueNewDialog(true, false, 0, UpdateDialogBuilder.instance);
        return true;
    }

    @Override
    public boolean accepts(OnboardingType type) {
        switch (type) {
        case SET_DEFAULT_LAUNCHER: {
            Context homeContext = host.context;
            // Resolves the activity the system would open for the MAIN/HOME intent. This launcher
            // counts as the default only when that activity's package equals its own package name.
            ResolveInfo homeInfo = homeContext.getPackageManager().resolveActivity(
                new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);
            boolean isDefaultLauncher;
            try {
                isDefaultLauncher = homeInfo != null && homeInfo.activityInfo != null &&
                    Intrinsics.areEqual(homeContext.getPackageName(), homeInfo.activityInfo.packageName);
            } catch (Exception e) {
                ErrorReporter.report(e, null);
                // On failure, treat this launcher as the default so no prompt is shown
                isDefaultLauncher = true;
            }
            // The prompt applies only when another home app is the default and the suppress flag
            // is not set; an absent flag counts as not suppressed.
            return !isDefaultLauncher &&
                !host.preferences.getBoolean("dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", false);
        }
        case UPDATE_LAUNCHER:
            // Recomputed instead of reading updateAvailable, so the answer reflects the current
            // time and config.
            return isUpdateRequired();
        default:
            throw new SwitchCaseException(type);
        }
    }

    @Override
    public void refreshUpdateState() {
        // Updates the cached flag and dispatches the update prompt type, even when no update is
        // required.
        updateAvailable = isUpdateRequired();
        dispatcher.dispatch(OnboardingType.UPDATE_LAUNCHER, this);
    }

    @Override
    public Prompt getItemInfo(OnboardingType type, Prompt.Builder scope) {
        switch (type) {
        case SET_DEFAULT_LAUNCHER:
            // Button action for the default-launcher prompt. It opens the home settings and
            // launches WatchHomeLauncherCoroutine in the prompt's coroutine scope, passing this
            // controller and the prompt.
            class SetHomeAction extends FunctionBase implements SuspendFunction {
                @Override
                public Object invoke(/* Prompt */Object itemInfo, /* View? */Object view) {
                    HomeActions helper = HomeActions.INSTANCE;
                    // Checked again when the button is used, so nothing happens if this launcher
                    // has already become the default.
                    if (!helper.isDefaultLauncher(context)) {
                        kotlinx.coroutines.CoroutineScope launchScope = scope.scope;
                        helper.openHomeSettings(context, (View) view);

                        BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new WatchHomeLauncherCoroutine(HomePromptController.this, launchScope, (Prompt) itemInfo, null));
                    }

                    return Unit.INSTANCE;
                }

                SetHomeAction() {
                    super(2);
                }
            }

            // When no first-start time is stored, it defaults to now, which selects the first-time
            // text.
            long firstStartTime = host.preferences.getLong(
                "dralalio.launcher.key.FIRST_START_TIME", System.currentTimeMillis());
            // Within 24 hours of first start the first-time text is used, otherwise the "again"
            // text. For example, 30 hours after first start the difference exceeds 86,400,000 ms
            // and select_home_again is chosen.
            return new Prompt(scope,
                System.currentTimeMillis() - firstStartTime < 24 * 60 * 60 * 1000 /* 1 day */ ? R.string.select_home_first_time : R.string.select_home_again,
                null, R.string.button_sure, null, R.drawable.ic_home_24dp, new SetHomeAction());

        case UPDATE_LAUNCHER:
            // Button action for the update prompt: opens the download page from the tapped view.
            class UpdatePromptAction extends FunctionBase implements SuspendFunction {
                @Override
                public Object invoke(Object itemInfo, Object view) {
                    openDownloadPage((View) view);
                    return Unit.INSTANCE;
                }

                UpdatePromptAction() {
                    super(2);
                }
            }

            return new Prompt(scope, R.string.update_prompt_title, null,
                R.string.update_prompt_positive, null, R.drawable.ic_get_app_24dp,
                new UpdatePromptAction());

        default:
            throw new SwitchCaseException(type);
        }
    }

    /**
     * Queues the oldest pending changelog entry that is newer than the last one seen.
     */
    public final void showChangelogIfNeeded() {
        // 497 is both the default when no changelog version is stored and the value saved when
        // nothing is pending.
        int lastVersionSeen = host.preferences.getInt(
                "dralalio.launcher.key.CHANGELOG_VERSION_CODE", 497);
        // With 497 stored, none of the listed versions (450 to 490) is newer, so the method
        // returns before building the list.
        if (lastVersionSeen == 497) {
            return;
        }

        // Each entry pairs a version code with an always-true condition and the action that builds
        // its prompt.
        Iterable<ChangelogEntry> changes = CollectionsKt.listOf(new ChangelogEntry[]{
            new ChangelogEntry(450, TruePredicate.INSTANCE, new Changelog450Action(this)),
            new ChangelogEntry(460, TruePredicate.INSTANCE, new Changelog460Action(this)),
            new ChangelogEntry(470, TruePredicate.INSTANCE, new Changelog470Action(this)),
            new ChangelogEntry(480, TruePredicate.INSTANCE, new Changelog480Action(this)),
            new ChangelogEntry(490, TruePredicate.INSTANCE, new Changelog490Action(this))
        });

        ArrayList<ChangelogEntry> pending = new ArrayList<>();
        // Keeps entries newer than the last version seen whose condition holds for the host. For
        // example, with 460 stored, entries 470, 480 and 490 remain.
        for (ChangelogEntry changelogEntry : changes) {
            if (changelogEntry.versionCode > lastVersionSeen &&
                    changelogEntry.condition.invoke(host).booleanValue()) {
                pending.add(changelogEntry);
            }
        }

        // Picks the lowest pending version so changelogs are shown oldest first. With 470, 480 and
        // 490 pending, 470 is selected; on a tie the first entry found is kept.
        ChangelogEntry selected = null;
        Iterator<ChangelogEntry> iterator = pending.iterator();
        if (iterator.hasNext()) {
            selected = iterator.next();
            int lowestVersion = selected.versionCode;
            while (iterator.hasNext()) {
                ChangelogEntry candidate = iterator.next();
                if (lowestVersion > candidate.versionCode) {
                    selected = candidate;
                    lowestVersion = candidate.versionCode;
                }
            }
        }

        if (selected == null) {
            // Always update the version even when nothing is shown
            saveChangelogVersion(497);
        } else {
            // Only one entry is dispatched; onShown queues the next one after saving this one.
            host.actionDispatcher.dispatch(OnboardingType.CHANGELOG, selected);
        }
    }

    /**
     * Whether this build must be updated: after a fixed date, or when the remote config
     * raises the minimum version or blacklists this one.
     */
    public final boolean isUpdateRequired() {
        long currentTime = System.currentTimeMillis();

        // Past the fixed deadline timestamp an update is always required, whatever the remote
        // config says.
        if (currentTime > 1665263044275L /* UPDATE_DEADLINE */) {
            return true;
        } else {
            // A remote minimum version above 497 requires an update. With no minimum version, the
            // earlier suggestion deadline decides instead.
            Long minVersion = remoteConfig.getLong("min_version");

            if (minVersion == null) {
                if (currentTime > 1649711044275L /* UPDATE_SUGGESTION_DEADLINE */) {
                    return true;
                }
            } else if (497 < minVersion) {
                return true;
            }
        }

        // Reached when neither deadline nor minimum version forces an update. A null or empty list
        // means no blacklist; otherwise the result is whether 497 is listed.
        List<Integer> blacklistedVersions = remoteConfig.getIntegerList(
            "blacklisted_versions", null);
        if (blacklistedVersions == null || blacklistedVersions.isEmpty()) {
            return false;
        }
        return blacklistedVersions.contains(497);
    }

    public final void openDownloadPage(View view) {
        // Returns early whenever a store activity was found, even if starting it failed and showed
        // an error toast.
        if (openInPlayStore(view)) {
            return;
        }
        // if Play Store is not available or app is not on it

        String url = host.remoteConfig.getString("external_download_link");
        // Falls back to a built-in URL when the remote config has no external download link.
        if (url == null) {
            url = "https://downloads.example/releases";
        }

        UrlOpener.open(host.context, url);
    }

    public final boolean openInPlayStore(View view) {
        // Builds a store intent for this app and uses the first resolved activity whose package is
        // the store package; activities from other packages are skipped.
        Intent playStoreIntent = IntentUtils.createPlayStoreIntent(context, "dralalio.launcher");

        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(playStoreIntent, 0)) {
            if (!Intrinsics.areEqual(resolveInfo.activityInfo.applicationInfo.packageName, "com.android.vending")) {
                continue;
            }

            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // Setting the component makes the intent explicit, so it opens that exact activity.
            playStoreIntent.setComponent(new ComponentName(
                activityInfo.applicationInfo.packageName, activityInfo.name));
            IntentUtils.addLaunchFlags(playStoreIntent, false);
            // Source bounds come from the view's screen rectangle, or are null when there is no
            // view.
            playStoreIntent.setSourceBounds(view == null ? null : ViewUtilsKt.getScreenRect(view));
            ActivityOptionsHelper animations = ActivityOptionsHelper.INSTANCE;
            Bundle viewOptions = ActivityOptionsHelper.makeOptions(view);
            // Options built from the view are preferred; default options are used when the view
            // yields none.
            Bundle options = viewOptions == null ? ActivityOptionsHelper.makeDefaultOptions(context) : viewOptions;
            // Launch failures show a toast, and unexpected exceptions are also logged. Either way
            // the method returns true, so openDownloadPage does not try the external link.
            try {
                context.startActivity(playStoreIntent, options);
            } catch (ActivityNotFoundException e) {
                ToastHelper.show(context, R.string.error_app_not_available, context, 0);
            } catch (Exception e) {
                ToastHelper.show(context, R.string.error_unknown, context, 0); ErrorLogger.logException(e, null);
            }
            return true;
        }

        // No store activity resolved, so the caller falls back to the external link.
        return false;
    }

    /**
     * apply writes to disk asynchronously but updates the in-memory preferences at once, so the
     * reads in onShown's follow-up calls see the new value.
     */
    public final void saveChangelogVersion(int changelogVersion) {
        SharedPreferences.Editor editor = host.preferences.edit();
        editor.putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", changelogVersion);
        editor.apply();
    }

    @Override
    public void onPause() {
    }

    /**
     * One changelog item that is also an item source for the CHANGELOG type; it reads the outer
     * controller's host and preferences.
     */
    public final class ChangelogEntry implements AppItemSource {

        public final int versionCode;
        public final Function1<ItemComponent, Boolean> condition;
        public final SuspendFunction<ChangelogEntry, Prompt.Builder, Prompt> action;

        public ChangelogEntry(int versionCode, Function1<? super ItemComponent, Boolean> condition,
            SuspendFunction<? super ChangelogEntry, ? super Prompt.Builder, Prompt> action) {

            this.versionCode = versionCode;
            // Unchecked casts narrow the wildcard parameter types to the stored field types.
            this.condition = (Function1<ItemComponent, Boolean>) condition;
            this.action = (SuspendFunction<ChangelogEntry, Prompt.Builder, Prompt>) action;
        }

        @Override
        public boolean accepts(OnboardingType type) {
            // Only the CHANGELOG type is valid; any other type throws IllegalArgumentException.
            if (!(type == OnboardingType.CHANGELOG)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }

            // Checked again at display time against the stored version, so an entry already saved
            // as seen is no longer accepted.
            boolean newVersion = condition.invoke(host).booleanValue() &&
                versionCode > host.preferences.getInt(
                    "dralalio.launcher.key.CHANGELOG_VERSION_CODE", 497);

            return newVersion;
        }

        @Override
        public Prompt getItemInfo(OnboardingType type, Prompt.Builder scope) {
            if (!(type == OnboardingType.CHANGELOG)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // Delegates prompt building to the entry's action, passing the entry itself and the
            // builder scope.
            return action.invoke(this, scope);
        }

        /**
         * Saving the version first matters: the dispatch that follows and showChangelogIfNeeded
         * then treat this entry as seen and move on to the next newer one.
         */
        public final void onShown(boolean dialogShown) {
            saveChangelogVersion(versionCode);
            host.actionDispatcher.dispatch(OnboardingType.CHANGELOG, this);
            showChangelogIfNeeded();

            // After a shown dialog, there is a 50% chance of registering a listener that opens the
            // rate prompt on the next resume.
            if (dialogShown && Math.random() < 0.5) {
                ChangelogResumeListener listener = new ChangelogResumeListener(HomePromptController.this);
                HomeActivityLifecycleCallbacks lifecycleCallbacks = host.homeActivityController.lifecycleCallbacks;

                if (!lifecycleCallbacks.callbacks.contains(listener)) {
                    lifecycleCallbacks.callbacks.add(listener);
                }
            }
        }
    }

    public static final class PromptCompanion {

        public PromptCompanion(DefaultConstructorMarker marker) {
        }
    }
}
