/*
 * Builds the community preference screen: a list of tappable items that open external pages, share
 * the app, start a mail draft or switch to the credits page, and each item records an analytics
 * action when clicked. buildScreen fills a fresh ScreenBuilder with one PreferenceItem per entry,
 * each with a title or summary, an icon and a click listener. It then builds the screen, registers
 * it with the passed-in factory and returns it. Two items are added only when their remote-config
 * flag is not explicitly false. Listeners read the screen's context and component when clicked,
 * not when the screen is built.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;

/**
 * Preference screen for community-related preferences.
 */
public final class CommunityPrefScreen extends BaseScreen2 {

    /**
     * Hands the view model and the fixed key string to BaseScreen2; the screen keeps no state of
     * its own beyond what the base class holds.
     */
    public CommunityPrefScreen(ActionScope viewModel) {
        super(viewModel, "KEY_SCREEN_COMMUNITY");
    }

    /**
     * Loads the drawable for drawableRes, resolves colorAccentRes to a packed color int, and
     * passes both to ScaledDrawable together with -1 and a factor of 1.5f.
     */
    public final Drawable createIcon(int drawableRes, int colorAccentRes) {
        // The context is the screen's component context, not the host activity.
        Context context = this.context;
        Drawable icon;
        icon = ContextCompat.getDrawable(context, drawableRes);
        return new ScaledDrawable(context, icon, -1,
                ContextCompat.getColor(context, colorAccentRes), 1.5f);
    }

    @Override
    public PreferenceScreen buildScreen(HostActivity hostActivity, PreferenceScreen.ScreenBuilder factory) {
        // A new builder is made from the factory's context and this screen's prefsKey; the factory
        // itself only receives the finished screen at the end of this method.
        var screenBuilder = new PreferenceScreen.ScreenBuilder(factory.context, prefsKey);
        screenBuilder.titleRes = R.string.pref_category_community;
        screenBuilder.iconRes = R.drawable.ic_group_24dp;
        screenBuilder.enabled = false;

        var btnDiscord = new PreferenceItem("KEY_DISCORD");
        btnDiscord.titleRes = R.string.pref_discord;
        btnDiscord.summaryRes = R.string.pref_discord_summary_new;
        // The branded link items get their icons through createIcon with their own color resource,
        // while the later items set only iconRes.
        btnDiscord.icon = createIcon(R.drawable.ic_logo_discord_foreground_svg, R.color.discord);
        // The link items follow the same steps: read the link string, build an ACTION_VIEW intent,
        // pick launch options, start the activity, then track the action.
        btnDiscord.clickListener = (item, binding) -> {
            final var view = binding.itemView;
            var context = this.context;
            var link = context.getString(R.string.discord_link);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // The intent is passed to IntentUtils.addLaunchFlags before it is started here, so any
            // change that call makes to the intent is in place for startActivity below.
            IntentUtils.addLaunchFlags(intent, false);
            ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
            Bundle viewOptions = optionsHelper.makeOptions(view);
            // Options from the clicked view win, and the context defaults are used only when
            // makeOptions returns null; for example, a null bundle from the row view falls back to
            // makeDefaultOptions(context).
            Bundle options = viewOptions == null ? optionsHelper.makeDefaultOptions(context) : viewOptions;
            // ActivityNotFoundException must be caught before Exception, because it is a subclass
            // and Java rejects an unreachable catch; this way a missing handler app gets a toast
            // instead of an error report.
            try {
                context.startActivity(intent, options);
            } catch (ActivityNotFoundException e) {
                ToastHelper.show(context, R.string.error_app_not_available, context, 0);
            } catch (Exception e) {
                ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null);
            }
            // Tracking sits after the try block, so the action is recorded whether the launch
            // succeeded, found no app or threw.
            component.analytics.trackAction("pref_discord");
            // Every listener on this screen returns false after its work.
            return false;
        };
        screenBuilder.addPreference(btnDiscord);

        var btnTwitter = new PreferenceItem("KEY_TWITTER");
        btnTwitter.titleRes = R.string.pref_twitter;
        btnTwitter.summaryRes = R.string.pref_twitter_summary;
        btnTwitter.icon = createIcon(R.drawable.ic_logo_twitter_foreground, R.color.twitter);
        btnTwitter.clickListener = (item, binding) -> {
            final View view = binding.itemView;

            var context = this.context;
            var link = context.getString(R.string.twitter_link);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            IntentUtils.addLaunchFlags(intent, false);
            ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
            Bundle viewOptions = optionsHelper.makeOptions(view);
            Bundle options = viewOptions == null ? optionsHelper.makeDefaultOptions(context) : viewOptions;
            try {
                context.startActivity(intent, options);
            } catch (ActivityNotFoundException e) {
                ToastHelper.show(context, R.string.error_app_not_available, context, 0);
            } catch (Exception e) {
                ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null);
            }
            component.analytics.trackAction("pref_twitter");
            return false;
        };
        screenBuilder.addPreference(btnTwitter);

        var btnMedium = new PreferenceItem("KEY_MEDIUM");
        btnMedium.titleRes = R.string.pref_medium;
        btnMedium.summaryRes = R.string.pref_medium_summary;
        btnMedium.icon = createIcon(R.drawable.ic_logo_medium_foreground, R.color.medium);
        btnMedium.clickListener = (item, binding) -> {
            var context = this.context;
            var link = context.getString(R.string.medium_link);
            // This item skips the inline intent flow, so its options and error handling are
            // whatever UrlOpener.open does.
            UrlOpener.open(context, link);
            component.analytics.trackAction("pref_medium");
            return false;
        };
        screenBuilder.addPreference(btnMedium);

        var btnTelegram = new PreferenceItem("KEY_TELEGRAM");
        btnTelegram.titleRes = R.string.pref_telegram_group;
        btnTelegram.summaryRes = R.string.pref_telegram_group_summary;
        btnTelegram.icon = createIcon(R.drawable.ic_logo_telegram_foreground, R.color.telegram);
        btnTelegram.clickListener = (item, binding) -> {
            final var view = binding.itemView;

            var context = this.context;
            var link = context.getString(R.string.telegram_discussion_group_link);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            IntentUtils.addLaunchFlags(intent, false);
            ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
            Bundle viewOptions = optionsHelper.makeOptions(view);
            Bundle options = viewOptions == null ? optionsHelper.makeDefaultOptions(context) : viewOptions;
            try {
                context.startActivity(intent, options);
            } catch (ActivityNotFoundException e) {
                ToastHelper.show(context, R.string.error_app_not_available, context, 0);
            } catch (Exception e) {
                ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null);
            }
            component.analytics.trackAction("pref_telegram");
            return false;
        };
        screenBuilder.addPreference(btnTelegram);

        var btnReddit = new PreferenceItem("KEY_REDDIT");
        btnReddit.titleRes = R.string.pref_reddit;
        btnReddit.summaryRes = R.string.pref_reddit_summary;
        btnReddit.icon = createIcon(R.drawable.ic_logo_reddit_foreground_svg, R.color.reddit);
        btnReddit.clickListener = (item, binding) -> {
            final var view = binding.itemView;
            var context = this.context;
            var link = context.getString(R.string.reddit_link);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            IntentUtils.addLaunchFlags(intent, false);
            ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
            Bundle viewOptions = optionsHelper.makeOptions(view);
            Bundle options = viewOptions == null ? optionsHelper.makeDefaultOptions(context) : viewOptions;
            try {
                context.startActivity(intent, options);
            } catch (ActivityNotFoundException e) {
                ToastHelper.show(context, R.string.error_app_not_available, context, 0);
            } catch (Exception e) {
                ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null);
            }
            component.analytics.trackAction("pref_reddit");
            return false;
        };
        screenBuilder.addPreference(btnReddit);

        var btnShare = new PreferenceItem("KEY_SHARE_APP");
        // The summary is resolved from this.context while the screen is built, rather than being
        // stored as a resource id like the titles above.
        btnShare.summary = context.getString(R.string.pref_share);
        btnShare.iconRes = R.drawable.ic_share_24dp;
        btnShare.clickListener = (item, binding) -> {
            var context = this.context;
            String appName = context.getString(R.string.app_name_untranslated);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, appName);
            // The body comes from the concatenation_newline format filled with the app name and
            // the store link, so both values end up in one text extra.
            intent.putExtra(Intent.EXTRA_TEXT,
                    context.getString(R.string.concatenation_newline,
                            appName, context.getString(R.string.play_store_link)));
            try {
                // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
                // non-activity context, and the context here is the screen's component context.
                context.startActivity(
                        Intent.createChooser(intent,
                                context.getString(R.string.pref_share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME),
                        ActivityOptionsHelper.INSTANCE.makeDefaultOptions(context));
            } catch (ActivityNotFoundException e) {
                // Only ActivityNotFoundException is caught around the share chooser; it shows the
                // generic error text and also logs the exception.
                Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                ErrorLogger.logException(e, null);
            }
            component.analytics.trackAction("pref_share");
            return false;
        };
        screenBuilder.addPreference(btnShare);

        var showRateButton = component.remoteConfig.getBoolean("show_rate_button");
        // Intrinsics.areEqual compares without failing on null, so the item is added when the flag
        // is true or null and left out only when it is exactly Boolean.FALSE.
        if (!Intrinsics.areEqual(showRateButton, Boolean.FALSE)) {
            var btnRate = new PreferenceItem("KEY_RATE");
            btnRate.summary = context.getString(R.string.pref_rate);
            btnRate.iconRes = R.drawable.ic_star;
            btnRate.clickListener = (item, binding) -> {
                var view = binding.itemView;
                // The toast appears only when attachChecker rejects the clicked row's view;
                // otherwise nothing is shown here.
                if (!component.attachChecker.isAttachable(view)) {
                    var context = this.context;
                    ToastHelper.show(context, R.string.error_app_not_available, context, 0);
                }
                // As with the link items, the rate action is tracked whether or not the toast was
                // shown.
                component.analytics.trackAction("pref_rate");
                return false;
            };
            screenBuilder.addPreference(btnRate);
        }

        var showContactViaMailButton = component.remoteConfig.getBoolean("show_contact_via_mail_button");
        // Uses the same null-tolerant check as the rate item: a missing flag still shows the mail
        // entry.
        if (!Intrinsics.areEqual(showContactViaMailButton, Boolean.FALSE)) {
            var btnMail = new PreferenceItem("KEY_CONTACT_VIA_MAIL");
            btnMail.summary = context.getString(R.string.pref_contact_us);
            btnMail.iconRes = R.drawable.ic_mail_outline_white_24dp;
            btnMail.clickListener = (item, binding) -> {
                var context = this.context;
                // The subject is the mail_subject format filled with a fixed string, the body is
                // empty and the last argument is null.
                MailLauncher.INSTANCE.compose(context,
                        context.getString(R.string.mail_subject, "1.5.4"),
                        "", null);
                component.analytics.trackAction("pref_contact_via_mail");
                return false;
            };
            screenBuilder.addPreference(btnMail);
        }

        var btnCredits = new PreferenceItem("KEY_CREDITS");
        btnCredits.summary = context.getString(R.string.pref_credits);
        btnCredits.iconRes = R.drawable.ic_theaters_24dp;
        btnCredits.clickListener = (item, binding) -> {
            // The action is tracked before the screen change, and requestRefresh runs after
            // changeScreen has been given the new CreditsPage.
            component.analytics.trackAction("pref_credits");
            component.homeViewModel.changeScreen(new CreditsPage(component));
            requestRefresh();
            return false;
        };
        screenBuilder.addPreference(btnCredits);

        var btnPressKit = new PreferenceItem("KEY_PRESS_KIT");
        btnPressKit.summary = context.getString(R.string.pref_press_kit);
        btnPressKit.iconRes = R.drawable.ic_sticky_note_2_24dp;
        btnPressKit.clickListener = (item, binding) -> {
            // The lambda reads the screen's context field directly instead of copying it into a
            // local first, which gives the same value at click time.
            UrlOpener.open(context, "https://help.homescreen.example/article/83-press-kit");
            component.analytics.trackAction("pref_press_kit");
            return false;
        };
        screenBuilder.addPreference(btnPressKit);

        // The builder's fields and the items added above are all set before build, so the built
        // screen is made from everything configured in this method.
        var screen = screenBuilder.build();
        // The built screen is registered with the caller's factory, and that same instance is
        // returned.
        factory.addPreference(screen);
        return screen;
    }

    @Override
    public String getKey() {
        // Returns a constant that is not the string passed to the constructor, so this key and
        // prefsKey are separate values.
        return "pref_screen_community";
    }
}
