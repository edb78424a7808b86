package dralalio.launcher;

import static dralalio.launcher.Start.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.OnboardingManager;
import app.launcher.RatePromptManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import dralalio.launcher.notification.NotificationListener;
import dralalio.launcher.ui.HomeActivity;

import java.util.List;

import kotlin.jvm.internal.Reflection;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Onboarding and home prompts, the changelog, the rate prompt and the update prompt, from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromptsTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private ActivityController<HomeActivity> controller;

    @After
    public void endProcess() {
        Device.endProcess();
    }

    @Test
    public void firstRunPromptsShowInOrderAndADismissedOneStaysAwayAfterARestart() throws Exception {
        remote("{\"min_version\": \"600\"}");
        // Another app is the default home.
        ResolveInfo otherHome = new ResolveInfo();
        otherHome.activityInfo = new ActivityInfo();
        otherHome.activityInfo.packageName = "org.example.otherhome";
        otherHome.activityInfo.name = "org.example.otherhome.Home";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(homeIntent(), otherHome);
        View root = start();
        // The bundle of tips, then the update prompt (the remote minimum version is above the
        // app's), then the one that asks to make this launcher the home app.
        assertInOrder(promptTexts(root), "Want a few tips to get started?", "Update available",
                "Set this launcher as your home app");

        // The update prompt's button opens the download page (there is no store here); the home
        // prompt's opens the home settings.
        click(root, "Update");
        assertEquals(Uri.parse("https://downloads.example/releases"), startedActivity().getData());
        click(root, "Sure");
        assertEquals(Settings.ACTION_HOME_SETTINGS, startedActivity().getAction());

        // The bundle's button opens its tips, in the order of their bits; the bundle goes.
        click(root, "Show me how");
        List<String> texts = promptTexts(root);
        assertFalse(texts.contains("Want a few tips to get started?"));
        assertInOrder(texts, "Set this launcher as your home app", "Hide apps to optimize the app list", "Notifications",
                "The alphabet can also sit on the left side.");

        // Its button dismisses the alphabet tip, which stays away after a restart.
        click(root, "OK");
        assertFalse(promptTexts(root).contains("The alphabet can also sit on the left side."));
        // This launcher was made the home app; after a restart its prompt is gone too.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(homeIntent(), "org.example.otherhome");
        root = restart();
        texts = promptTexts(root);
        assertFalse(texts.contains("Set this launcher as your home app"));
        // The open tips come at once now, before the update prompt, which waits for the resume.
        assertInOrder(texts, "Hide apps to optimize the app list", "Notifications", "Update available");
        assertFalse(texts.contains("The alphabet can also sit on the left side."));
        assertFalse(texts.contains("Want a few tips to get started?"));
    }

    @Test
    public void theChangelogShowsOnceAfterAnUpdate() throws Exception {
        prefs().edit().putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 485).commit();
        View root = start();
        String prompt = "New in version 4.9: support for the new system version";
        assertTrue(promptTexts(root).contains(prompt));

        // Its button shows what changed; the dialog's cancel counts it as seen.
        click(root, "Learn more");
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "Cancel").performClick();
        Start.settle(root);
        assertFalse(promptTexts(root).contains(prompt));
        assertEquals(497, prefs().getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 0));
        assertFalse(promptTexts(restart()).contains(prompt));
    }

    @Test
    public void changelogEntriesComeOldestFirstOneAtATime() throws Exception {
        prefs().edit().putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 455).commit();
        View root = start();
        assertTrue(promptTexts(root).contains("New in version 4.6: read what changed"));
        assertFalse(promptTexts(root).contains("New in version 4.7: weather updates"));

        // Once an entry is seen through its buttons, the next newer one takes its place.
        click(root, "Learn more");
        assertTrue(promptTexts(root).contains("New in version 4.7: weather updates"));
        click(root, "Learn more");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Learn more").performClick();
        Start.settle(root);
        assertEquals(470, prefs().getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 0));
        root = restart();
        List<String> texts = promptTexts(root);
        assertFalse(texts.contains("New in version 4.7: weather updates"));
        assertTrue(texts.contains("New in version 4.8: read what changed"));
        click(root, "Learn more");
        assertTrue(promptTexts(root).contains("New in version 4.9: support for the new system version"));
        click(root, "Learn more");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Learn more").performClick();
        Start.settle(root);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void theRatePromptShowsAtMostOnceAWeekAndOnlyWhenTheRemoteFlagSaysSo() throws Exception {
        View root = start();
        RatePromptManager rate = (RatePromptManager) GlobalContext.INSTANCE.get()
                .get(Reflection.getOrCreateKotlinClass(RatePromptManager.class), null, null);
        String key = "dralalio.launcher.key.LAST_RATE_PROMPT_SHOWN_DATE";

        // Without the remote flag nothing is asked.
        RatePromptManager.showRatePrompt$default(rate, null, false, 3);
        Start.settle(root);
        assertEquals(0L, prefs().getLong(key, 0L));

        // With it, the review flow runs and its time is kept.
        remote("{\"show_rate_prompt\": \"true\"}");
        RatePromptManager.showRatePrompt$default(rate, null, false, 3);
        Start.settle(root);
        long shown = prefs().getLong(key, 0L);
        assertTrue(System.currentTimeMillis() - shown < DAY);

        // Six days later it stays away; eight days later it comes again.
        prefs().edit().putLong(key, shown - 6 * DAY).commit();
        RatePromptManager.showRatePrompt$default(rate, null, false, 3);
        Start.settle(root);
        assertEquals(shown - 6 * DAY, prefs().getLong(key, 0L));
        prefs().edit().putLong(key, shown - 8 * DAY).commit();
        RatePromptManager.showRatePrompt$default(rate, null, false, 3);
        Start.settle(root);
        assertTrue(prefs().getLong(key, 0L) >= shown);
    }

    @Test
    public void onboardingFlagsAreStoredBitByBitAndProTipsWaitForPro() throws Exception {
        start();
        OnboardingManager onboarding = (OnboardingManager) GlobalContext.INSTANCE.get()
                .get(Reflection.getOrCreateKotlinClass(OnboardingManager.class), null, null);
        String key = "dralalio.launcher.key.ONBOARDING_FLAGS";

        // Several bits at once are all set and stored, though no single prompt has that flag.
        onboarding.setFlag(8L | 16L, false);
        onboarding.setFlag(8L | 16L, true);
        assertFalse(onboarding.shouldShow(8L));
        assertFalse(onboarding.shouldShow(16L));
        assertEquals(onboarding.onboardingFlags, prefs().getLong(key, 0L));
        // Clearing one bit leaves the others.
        onboarding.setFlag(16L, false);
        assertTrue(onboarding.shouldShow(16L));
        assertFalse(onboarding.shouldShow(8L));

        // The weather and calendar tips show only with Pro, which stays locked.
        onboarding.setFlag(1024L | 1L, false);
        assertFalse(onboarding.shouldShow(1024L));
        assertFalse(onboarding.shouldShow(1L));
    }

    @Test
    public void theNotificationsTipOpensTheAccessSettingsAndLeavesOnceAccessIsOn() throws Exception {
        View root = start();
        click(root, "Show me how");
        click(root, "Enable");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Enable").performClick();
        Start.settle(root);
        assertEquals("android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS", startedActivity().getAction());

        // Access granted: Android binds the listener, and the tip leaves home.
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new android.content.ComponentName(context, NotificationListener.class).flattenToString());
        Robolectric.buildService(NotificationListener.class).create().bind().get().onListenerConnected();
        Start.settle(root);
        assertFalse(promptTexts(root).contains("Notifications"));
    }

    /** Puts values in the remote config stand-in, as a fetch that was activated would. */
    private static void remote(String json) throws Exception {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())).store.namespace.put(new ConfigContainer(new JSONObject(json)));
    }

    private static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    private static Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }

    /** A start past the first run's favourites step, with the home intent. */
    private View start() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        prefs().edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        controller = Robolectric.buildActivity(HomeActivity.class, homeIntent()).setup();
        View root = controller.get().getWindow().getDecorView();
        Start.settle(root);
        return root;
    }

    /** Ends the process and starts again; what is stored stays. */
    private View restart() throws Exception {
        controller.pause().stop().destroy();
        Device.endProcess();
        Device.startProviders();
        controller = Robolectric.buildActivity(HomeActivity.class, homeIntent()).setup();
        View root = controller.get().getWindow().getDecorView();
        Start.settle(root);
        return root;
    }

    /** The prompts come after home's other rows: the texts shown with the list scrolled to its end. */
    static List<String> promptTexts(View root) throws Exception {
        RecyclerView list = list(root);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Start.settle(root);
        return Start.visibleTexts(list);
    }

    static void click(View root, String text) throws Exception {
        promptTexts(root);
        View view = find(list(root), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
        Start.settle(root);
    }

    private static void assertInOrder(List<String> texts, String... expected) {
        int last = -1;
        for (String text : expected) {
            int at = texts.indexOf(text);
            assertTrue(text + " after the prompts before it in " + texts, at > last);
            last = at;
        }
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
