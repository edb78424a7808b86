/*
 * Drives a Robolectric home activity through app links, quick actions, the lock-screen switch in
 * settings, the root-tool check and the automation plugin intent. Each result is checked by the
 * intent it starts, the dialog or toast it shows, or the preference it writes. Every test builds
 * on startHome, and endProcess after each test clears the process state, so a later start reads
 * only stored data. perform runs one QuickAction through the view model, which serves as its
 * ActionScope, and returns the activity it started.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.ActionScope;
import app.launcher.ItemType;
import app.launcher.Profile;
import app.launcher.QuickAction;
import app.launcher.SettingsRepository;
import app.launcher.ShortcutSyncJob;
import dralalio.launcher.lock_screen.LockScreenService;
import dralalio.launcher.purchase.ui.PurchaseProActivity;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lock-screen action, automation, the app's links and its quick actions, from home's start. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    /**
     * Runs after every test so that process-wide state set up through Device does not carry into
     * the next test.
     */
    @After
    public void endProcess() {
        Device.endProcess();
    }

    /** Home after the first run (boot state 1), on a device with the apps of stubs/apps.txt. */
    private static ActivityController<HomeActivity> startHome() throws Exception {
        // Providers, the stub apps and the stored boot state all exist before setup() runs home's
        // lifecycle, so home's first start already sees them.
        Device.startProviders();
        Device.install("stubs/apps.txt");
        Context context = RuntimeEnvironment.getApplication();
        // The default preferences file is named after the package plus _preferences. Storing boot
        // state 1 there starts home as after its first run.
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        // settle lets posted work and layout finish, so the first assertions see a drawn home.
        Start.settle(controller.get().getWindow().getDecorView());
        return controller;
    }

    /**
     * Runs action id on the view model's scope against the decor view, with null for the last two
     * arguments, then settles. It pops the next started activity from the shadow application,
     * which is null when the action started none.
     */
    private static Intent perform(HomeActivity home, int id) throws Exception {
        ActionScope scope = home.getLauncherViewModel();
        View root = home.getWindow().getDecorView();
        new QuickAction(scope, id).performAction(scope, root, null, null);
        Start.settle(root);
        return shadowOf(home.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linksAndQuickActionsOpenWhatTheirCodeNames() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();

        // An app link reaches home, which opens what AppLinkQueue says: the agenda opens the
        // calendar dialog (without calendar access, it offers the settings), search opens search.
        Intent agenda = new Intent(Intent.ACTION_VIEW, Uri.parse("https://applinks.example/app-link/agenda"));
        // Resolving the link through the package manager shows that the manifest routes it to home
        // before it is delivered.
        assertEquals(HomeActivity.class.getName(),
                home.getPackageManager().resolveActivity(agenda, 0).activityInfo.name);
        // newIntent delivers the link to the running home, which is how an activity already on
        // screen receives it.
        controller.newIntent(agenda);
        Start.settle(root);
        Dialog agendaDialog = ShadowDialog.getLatestDialog();
        assertTrue(Start.visibleTexts(agendaDialog.getWindow().getDecorView())
                .contains(home.getString(R.string.pref_calendar_home_events)));
        // The dialog is dismissed before the next link so getLatestDialog and the screen state
        // don't carry into the search step.
        agendaDialog.dismiss();
        Start.settle(root);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://applinks.example/app-link/search")));
        Start.settle(root);
        assertEquals(ItemType.SEARCH, home.getLauncherViewModel().homeViewModel.getScreenValue());
        // Back leaves the search screen, so the quick actions below start from home's normal
        // screen.
        home.onBackPressed();
        Start.settle(root);

        // Each quick action sends its intent or opens its screen.
        assertEquals("android.intent.action.VOICE_COMMAND", perform(home, 3).getAction());
        // This intent names a package rather than a component, so it is checked by action and by
        // package.
        Intent assist = perform(home, 4);
        assertEquals("com.google.android.googlequicksearchbox.TEXT_ASSIST", assist.getAction());
        assertEquals("com.google.android.googlequicksearchbox", assist.getPackage());
        assertEquals(new ComponentName("com.google.android.googlequicksearchbox",
                "com.google.android.googlequicksearchbox.SearchActivity"), perform(home, 6).getComponent());
        // Actions 20 and 21 open the app's own screens, so their expected components are built
        // from home's package.
        assertEquals(new ComponentName(home, PurchaseProActivity.class), perform(home, 20).getComponent());
        assertEquals(new ComponentName(home, SettingsActivity.class), perform(home, 21).getComponent());
        // Without calendar access, the calendar action offers the settings.
        perform(home, 2);
        // Without calendar access the calendar action starts no activity. The dialog it shows is
        // checked instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Start.visibleTexts(dialog.getWindow().getDecorView())
                .contains(home.getString(R.string.pref_calendar_home_events)));
        dialog.dismiss();
        // Recreate gives a new home activity.
        perform(home, 100);
        // After action 100 the controller holds a new HomeActivity, so the old home reference is
        // replaced before it is used again.
        assertNotSame(home, controller.get());

        // An intent nothing answers says so.
        home = controller.get();
        // checkActivities(true) makes the shadow application refuse intents that nothing resolves.
        // Action 3's intent then fails, and the error toast is shown.
        shadowOf(home.getApplication()).checkActivities(true);
        perform(home, 3);
        assertEquals(home.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockScreenSwitchTurnsOnWithTheAccessibilityService() throws Exception {
        startHome();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        // Settings runs as its own activity after home, in the same process state that startHome
        // set up.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        Start.settle(root);
        ((RecyclerView) settings.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Start.settle(root);
        // The Features screen's lock-screen switch, further down.
        RecyclerView list = shownList(root);
        String title = context.getString(R.string.pref_lock_screen_implementation);
        // Scrolls one position at a time until the title is laid out, because RecyclerView binds
        // only rows near the shown range and find sees nothing before that.
        for (int i = 0; Start.find(root, title) == null; i++) {
            list.scrollToPosition(i);
            Start.settle(root);
        }
        // The list's direct child is the item view, which takes the click for the whole preference
        // row.
        View row = row(list, title);

        // Without the service, turning the switch on opens the enable dialog, whose button opens
        // the accessibility settings; the action stays off.
        row.performClick();
        Start.settle(root);
        // Both attempts pass through the same explanatory dialog. The outcome depends only on
        // whether the service is listed in ENABLED_ACCESSIBILITY_SERVICES.
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.button_i_understand)).performClick();
        Start.settle(root);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(settings.getApplication()).getNextStartedActivity().getAction());
        // The click only opened the system settings, so the stored action flag stays false.
        assertFalse(prefs.getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false));

        // With the service listed among the enabled ones, the switch turns the action on.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(context, LockScreenService.class).flattenToString());
        row.performClick();
        Start.settle(root);
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.button_i_understand)).performClick();
        Start.settle(root);
        assertTrue(prefs.getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false));
        // The change reaches the component's event bus as well as the stored preference.
        assertTrue(settings.getLauncherComponent().eventBus.getLockScreenActionEnabled());
        // The row is looked up again, since the list may have rebound its views after the change.
        assertTrue(switchIn(row(list, title)).isChecked());

        // The gesture navigation row's help dialog: "More" opens the help article.
        String gestures = context.getString(R.string.dialog_gesture_navigation_title);
        // i starts at 0 again, so scrolling restarts from the top of the list.
        for (int i = 0; Start.find(root, gestures) == null; i++) {
            list.scrollToPosition(i);
            Start.settle(root);
        }
        row(list, gestures).performClick();
        Start.settle(root);
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.button_more)).performClick();
        Start.settle(root);
        assertEquals("https://help.app.example/article/7-gesture-navigation",
                shadowOf(settings.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void rootToolAppTurnsTheWorkaroundOnBelowApi28() throws Exception {
        // Only SDK 35 is at hand; the repository's API 28 flag is turned off to try an older device.
        boolean api28 = SettingsRepository.isTestMode;
        // The flag's old value is read first and written back in finally, so other tests keep the
        // value they started with.
        setStaticFlag(false);
        try {
            Device.install(new ComponentName("com.topjohnwu.magisk", "com.topjohnwu.magisk.ui.MainActivity"), "Magisk");
            startHome();
            // The first start stores the installed apps. Only the start after endProcess reads
            // them back, root tool included, and sets the workaround flag checked below.
            Device.endProcess();
            // The next start reads the stored apps, which now hold the root tool.
            HomeActivity home = startHome().get();
            assertTrue(home.getLauncherViewModel().eventBus.getUseLockScreenWorkaround());
        } finally {
            setStaticFlag(api28);
        }
    }

    @Test
    public void pluginIntentAsksForProUnpaidAndAppliesItsBundleBehindTheGate() throws Exception {
        // The automation app is installed before home starts, because home's start is what enables
        // the plugin entries.
        Device.install(new ComponentName("net.dinglisch.android.taskerm", "net.dinglisch.android.taskerm.Tasker"), "Tasker");
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        Context context = home.getApplicationContext();
        // With an automation app installed, the plugin entries are switched on, and their intent
        // reaches home.
        ComponentName enable = new ComponentName(context, "dralalio.launcher.contextual.tasker.EnableProfileEditActivity");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(enable));
        Bundle bundle = new Bundle();
        bundle.putString("uuid", "profile-1");
        bundle.putBoolean("enable", true);
        // The bundle carries the profile id, the enable flag and the components as flattened
        // names, matching the Profile built further down.
        bundle.putStringArrayList("components", new ArrayList<>(Arrays.asList("org.example.notes/.NotesActivity")));
        Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setComponent(enable)
                .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
        // targetActivity is set only on an activity alias, so this shows the plugin entry is an
        // alias of home.
        assertEquals(HomeActivity.class.getName(), context.getPackageManager().resolveActivity(edit, 0).activityInfo.targetActivity);

        // While home runs, Android hands the request to it (singleTask): unpaid, it asks for Pro,
        // and home stays.
        controller.newIntent(edit);
        assertEquals(context.getString(R.string.purchase_pro_required), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Clears the toast record so the next assertion sees only the toast from the fresh start.
        ShadowToast.reset();

        // Started anew, it asks for Pro and closes.
        HomeActivity plugin = Robolectric.buildActivity(HomeActivity.class, edit).setup().get();
        assertEquals(context.getString(R.string.purchase_pro_required), ShadowToast.getTextOfLatestToast());
        assertTrue(plugin.isFinishing());

        // From behind the gate, the job applies the bundle: the profile's component is started.
        Profile profile = new Profile("profile-1", true, Arrays.asList(ComponentName.unflattenFromString("org.example.notes/.NotesActivity")));
        // The job is built directly with true and the profile, skipping the Pro check that the
        // intent path applies.
        ShortcutSyncJob job = new ShortcutSyncJob(true, profile, home.getLauncherViewModel().themeManager, home);
        // runBlocking runs the suspend run on the test thread with the lambda's continuation, so
        // the job has finished before settle.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> job.run(continuation));
        Start.settle(home.getWindow().getDecorView());
        // unflattenFromString expands the leading dot of .NotesActivity with the package, which
        // gives org.example.notes.NotesActivity.
        assertEquals(new ComponentName("org.example.notes", "org.example.notes.NotesActivity"),
                shadowOf(home.getApplication()).getNextStartedActivity().getComponent());
    }

    /**
     * Writes the static boolean at the field's static base and offset through sun.misc.Unsafe.
     * This also sets a final field, where reflection's Field.set would throw. getField finds only
     * public fields.
     */
    private static void setStaticFlag(boolean value) throws Exception {
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        java.lang.reflect.Field field = SettingsRepository.class.getField("isTestMode");
        unsafe.putBoolean(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
    }

    private static View row(RecyclerView list, String title) {
        // The title must be shown in the list: find returns null otherwise, and the climb then
        // fails at once.
        View row = Start.find(list, title);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    private static RecyclerView shownList(View view) {
        // Depth-first search for the first RecyclerView that is shown and has an adapter, so lists
        // hidden behind the shown screen are skipped. Returns null if there is none.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static CompoundButton switchIn(View view) {
        // Depth-first search that includes the view itself and returns the first CompoundButton,
        // or null if there is none.
        if (view instanceof CompoundButton) return (CompoundButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = switchIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
