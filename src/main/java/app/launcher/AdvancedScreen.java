/*
 * Builds the advanced preferences screen as a nested screen under a parent builder. The
 * constructor makes an AdvancedGroup the only child. buildScreen fills a new builder with entries
 * whose click lambdas open the system app-details page, external links, the home-app chooser, a
 * process restart or the analytics dialog. It lets the group add to the same builder just before
 * the translations entry, then builds the screen, attaches it to the parent and returns it.
 */
package app.launcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.ui.HomeActivity;

import java.util.Collections;
import java.util.List;

public final class AdvancedScreen extends BaseScreen2 {
    public final AdvancedGroup group;
    public final List<BaseScreen2> children;

    public AdvancedScreen(ActionScope viewModel) {
        super(viewModel, "KEY_SCREEN_ADVANCED");
        group = new AdvancedGroup(viewModel);
        // An immutable single-element list holding the group, so getChildren returns the same list
        // on every call and callers cannot add to it.
        children = Collections.singletonList(group);
    }

    @Override
    public List<BaseScreen2> getChildren() {
        return children;
    }

    @Override
    public PreferenceScreen buildScreen(HostActivity hostActivity, PreferenceScreen.ScreenBuilder parent) {
        // The builder takes the parent's context and is keyed by prefsKey, which holds the
        // KEY_SCREEN_ADVANCED value passed to the base constructor.
        PreferenceScreen.ScreenBuilder screen = new PreferenceScreen.ScreenBuilder(parent.context, prefsKey);
        screen.titleRes = R.string.pref_advanced;
        screen.iconRes = R.drawable.ic_more_horiz_white_24dp;
        screen.isTransparent = false;
        screen.dividerEnabled = true;
        {
            PreferenceItem item = new PreferenceItem("KEY_APP_INFO");
            item.titleRes = R.string.app_options_info;
            item.iconRes = R.drawable.ic_info_24dp;
            // The summary formats a fixed version string into the pref_app_info_summary resource
            // rather than reading it from the package manager.
            item.summary = context.getString(R.string.pref_app_info_summary, "1.5.4");
            item.clickListener = (pref, holder) -> {
                View view = holder.itemView;
                // The application-details settings action needs a package-scheme Uri naming the
                // app whose details page should open.
                Intent intent = (new Intent("android.settings.APPLICATION_DETAILS_SETTINGS"))
                        .setData(Uri.fromParts("package", "dralalio.launcher", null));
                IntentUtils.addLaunchFlags(intent, false);
                // Options derived from the clicked view, else the default ones
                ActivityOptionsHelper options = ActivityOptionsHelper.INSTANCE;
                Bundle bundle = options.makeOptions(view);
                Bundle launchOptions = bundle == null ? options.makeDefaultOptions(context) : bundle;
                // A missing handler shows a toast and any other failure goes to ErrorReporter.
                // Neither rethrows, so the analytics event below is recorded even when the launch
                // fails.
                try {
                    context.startActivity(intent, launchOptions);
                } catch (ActivityNotFoundException ex) {
                    ToastHelper.show(context, R.string.error_app_not_available, context, 0);
                } catch (Exception ex) {
                    ErrorReporter.report(context, R.string.error_unknown, context, 0, ex, null);
                }
                component.analytics.trackAction("pref_app_info");
                return false;
            };
            screen.addPreference(item);
        }
        {
            PreferenceItem item = new PreferenceItem("KEY_CHANGELOG");
            item.titleRes = R.string.pref_changelog;
            item.iconRes = R.drawable.ic_insert_drive_file_24dp;
            // Opens the link from a string resource with ACTION_VIEW, using the same launch flags,
            // option fallback and error handling as the app-info entry, but it records no
            // analytics event.
            item.clickListener = (pref, holder) -> {
                View view = holder.itemView;
                String url = context.getString(R.string.telegram_news_group_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                IntentUtils.addLaunchFlags(intent, false);
                ActivityOptionsHelper options = ActivityOptionsHelper.INSTANCE;
                Bundle bundle = options.makeOptions(view);
                Bundle launchOptions = bundle == null ? options.makeDefaultOptions(context) : bundle;
                try {
                    context.startActivity(intent, launchOptions);
                } catch (ActivityNotFoundException ex) {
                    ToastHelper.show(context, R.string.error_app_not_available, context, 0);
                } catch (Exception ex) {
                    ErrorReporter.report(context, R.string.error_unknown, context, 0, ex, null);
                }
                return false;
            };
            screen.addPreference(item);
        }
        {
            PreferenceItem item = new PreferenceItem("KEY_SET_LAUNCHER");
            item.titleRes = R.string.pref_switch_launcher;
            item.iconRes = R.drawable.ic_home_24dp;
            item.clickListener = (pref, holder) -> {
                View view = holder.itemView;
                // The chooser call gets the clicked view; the action is tracked as
                // pref_select_home afterwards.
                HomeActions.instance.openHomeSettings(context, view);
                component.analytics.trackAction("pref_select_home");
                return false;
            };
            screen.addPreference(item);
        }
        {
            PreferenceItem item = new PreferenceItem("KEY_RESTART_LAUNCHER");
            item.titleRes = R.string.pref_restart_launcher;
            item.iconRes = R.drawable.ic_replay_24dp;
            item.summaryRes = R.string.pref_restart_launcher_summary;
            item.clickListener = (pref, holder) -> {
                Context ctx = context;
                AlarmManager am = androidx.core.content.ContextCompat.getSystemService(ctx, AlarmManager.class);
                // Without an AlarmManager no relaunch can be scheduled, so the entry shows an
                // error toast and returns without killing the process.
                if (am == null) {
                    ToastHelper.show(ctx, R.string.error_unknown, ctx, 0);
                    return false;
                }

                // FLAG_CANCEL_CURRENT drops any pending intent left with the same request code by
                // an earlier restart. From API 31 a mutability flag is mandatory and getActivity
                // throws without one, hence FLAG_IMMUTABLE.
                int flags = PendingIntent.FLAG_CANCEL_CURRENT;
                if (ApiLevels.isAtLeastApi31) {
                    flags |= PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 15476, new Intent(ctx, HomeActivity.class), flags);
                // The RTC alarm fires about 100 ms after the current wall-clock time without
                // waking the device. It outlives the process, so the system starts HomeActivity
                // again after the exit below.
                am.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
                System.exit(0);
                // Never reached at runtime, but the lambda must end in a return or a throw because
                // the compiler does not know that System.exit never returns.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            };
            screen.addPreference(item);
        }
        {
            PreferenceItem item = new PreferenceItem("KEY_PRIVACY_POLICY");
            item.titleRes = R.string.terms_privacy_policy;
            item.clickListener = (pref, holder) -> {
                // Both legal links record the same pref_advanced event before the URL is handed to
                // UrlOpener.
                component.analytics.trackAction("pref_advanced");
                UrlOpener.open(context, "https://app-site.example/privacy");
                return false;
            };
            screen.addPreference(item);
        }
        {
            PreferenceItem item = new PreferenceItem("KEY_TOS");
            item.titleRes = R.string.terms_terms_of_service;
            item.clickListener = (pref, holder) -> {
                component.analytics.trackAction("pref_advanced");
                UrlOpener.open(context, "https://app-site.example/tos");
                return false;
            };
            screen.addPreference(item);
        }
        {
            PreferenceItem item = new PreferenceItem("KEY_ANALYTICS");
            item.titleRes = R.string.analytics;
            item.clickListener = (pref, holder) -> {
                // The dialog context wraps the shared component, and the queued dialog's callback
                // is bound to that same context.
                DialogContext ctx = new DialogContext(component);
                ctx.dialogManager.enqueueDialog(false, new DialogCallback(ctx));
                return false;
            };
            screen.addPreference(item);
        }
        // The group adds to this same builder here, so its contribution sits between the analytics
        // and translations entries.
        group.createScreen(hostActivity, screen);
        {
            PreferenceItem item = new PreferenceItem("KEY_TRANSLATIONS");
            item.titleRes = R.string.pref_translations;
            // Follows the same launch-with-fallback pattern as the changelog entry, but also
            // records a pref_translations event after the launch attempt.
            item.clickListener = (pref, holder) -> {
                View view = holder.itemView;
                String url = context.getString(R.string.translations_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                IntentUtils.addLaunchFlags(intent, false);
                ActivityOptionsHelper options = ActivityOptionsHelper.INSTANCE;
                Bundle bundle = options.makeOptions(view);
                Bundle launchOptions = bundle == null ? options.makeDefaultOptions(context) : bundle;
                try {
                    context.startActivity(intent, launchOptions);
                } catch (ActivityNotFoundException ex) {
                    ToastHelper.show(context, R.string.error_app_not_available, context, 0);
                } catch (Exception ex) {
                    ErrorReporter.report(context, R.string.error_unknown, context, 0, ex, null);
                }
                component.analytics.trackAction("pref_translations");
                return false;
            };
            screen.addPreference(item);
        }
        // Only after every entry is added is the builder turned into the screen, which is attached
        // to the parent and also returned to the caller.
        PreferenceScreen self = screen.build();
        parent.addPreference(self);
        return self;
    }

    @Override
    public String getKey() {
        // This differs from the KEY_SCREEN_ADVANCED value given to the base constructor, which
        // keys the builder instead.
        return "pref_screen_advanced";
    }
}
