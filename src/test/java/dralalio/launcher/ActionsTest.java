package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.launcher.ActionScope;
import app.launcher.ItemType;
import app.launcher.QuickAction;
import dralalio.launcher.purchase.ui.PurchaseProActivity;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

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

    @After
    public void endProcess() {
        Device.endProcess();
    }

    /** Home after the first run (boot state 1), on a device with the apps of stubs/apps.txt. */
    private static ActivityController<HomeActivity> startHome() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        Start.settle(controller.get().getWindow().getDecorView());
        return controller;
    }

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
        // calendar at the current time, search opens search.
        Intent agenda = new Intent(Intent.ACTION_VIEW, Uri.parse("https://applinks.example/app-link/agenda"));
        assertEquals(HomeActivity.class.getName(),
                home.getPackageManager().resolveActivity(agenda, 0).activityInfo.name);
        controller.newIntent(agenda);
        Start.settle(root);
        Intent calendar = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertTrue(calendar.getDataString().startsWith("content://com.android.calendar/time/"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://applinks.example/app-link/search")));
        Start.settle(root);
        assertEquals(ItemType.SEARCH, home.getLauncherViewModel().homeViewModel.getScreenValue());
        home.onBackPressed();
        Start.settle(root);

        // Each quick action sends its intent or opens its screen.
        assertEquals("android.intent.action.VOICE_COMMAND", perform(home, 3).getAction());
        Intent assist = perform(home, 4);
        assertEquals("com.google.android.googlequicksearchbox.TEXT_ASSIST", assist.getAction());
        assertEquals("com.google.android.googlequicksearchbox", assist.getPackage());
        assertEquals(new ComponentName("com.google.android.googlequicksearchbox",
                "com.google.android.googlequicksearchbox.SearchActivity"), perform(home, 6).getComponent());
        assertEquals(new ComponentName(home, PurchaseProActivity.class), perform(home, 20).getComponent());
        assertEquals(new ComponentName(home, SettingsActivity.class), perform(home, 21).getComponent());
        // Without calendar access, the calendar action offers the settings.
        perform(home, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Start.visibleTexts(dialog.getWindow().getDecorView())
                .contains(home.getString(R.string.pref_calendar_home_events)));
        dialog.dismiss();
        // Recreate gives a new home activity.
        perform(home, 100);
        assertNotSame(home, controller.get());

        // An intent nothing answers says so.
        home = controller.get();
        shadowOf(home.getApplication()).checkActivities(true);
        perform(home, 3);
        assertEquals(home.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast());
    }
}
