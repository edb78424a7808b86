package dralalio.launcher;

import static dralalio.launcher.Start.row;
import static dralalio.launcher.Start.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.launcher.FastScrollbarController;
import app.launcher.ItemType;
import dralalio.launcher.purchase.ui.PurchaseProActivity;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

import java.security.Permission;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The rows of the settings screens, from the start command's home through Ctrl+S. */
@RunWith(RobolectricTestRunner.class)
// Home's rows in its font are taller: a taller screen shows the rows the tests read.
@Config(qualifiers = "h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsRowsTest {

    @After
    public void endProcess() {
        Device.endProcess();
    }

    @Test
    public void lookSwitchesHideTheFavouritesLabelsAndTheScrollbarOnHome() throws Exception {
        ActivityController<HomeActivity> controller = startWithFavourite("Mail");
        HomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        assertEquals(Arrays.asList("Mail", "Browser", "Camera", "Clock", "Mail"), Start.visibleTexts(root).subList(2, 7));
        FastScrollbarController bar = home.getPageView();
        assertTrue(pressEdge(home, bar));

        // Settings come in front of home. A dialog row opens its dialog there; back closes it.
        SettingsActivity settings = openSettings(home, "Look");
        controller.pause().stop();
        tap(settings, "Icon shape");
        assertTrue(Start.visibleTexts(settings.getWindow().getDecorView()).contains("Rounded square"));
        settings.onBackPressed();
        Start.settle(settings.getWindow().getDecorView());
        assertFalse(Start.visibleTexts(settings.getWindow().getDecorView()).contains("Rounded square"));
        tap(settings, "Font");
        assertTrue(Start.visibleTexts(settings.getWindow().getDecorView()).contains("System"));
        settings.onBackPressed();
        Start.settle(settings.getWindow().getDecorView());
        // Both switches flip at a press on their row (each row's own listener runs after it).
        tap(settings, "Hide favorites labels");
        tap(settings, "Hide scrollbar");
        // Hiding the status bar is behind the Pro gate: the purchase screen opens, the switch stays off.
        tap(settings, "Hide status bar");
        assertEquals(new ComponentName(settings, PurchaseProActivity.class), shadowOf(settings).getNextStartedActivity().getComponent());
        assertFalse(home.getSharedPreferences(home.getPackageName() + "_preferences", 0).getBoolean("dralalio.launcher.key.HIDE_STATUS_BAR", false));
        // Back leaves Look for the sections, then the settings.
        settings.onBackPressed();
        Start.settle(settings.getWindow().getDecorView());
        assertEquals("Features", Start.visibleTexts(settings.getWindow().getDecorView()).get(0));
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        controller.start().resume();

        // Home shows the favourite without its label, and a press at the edge no longer drags.
        Start.settle(root);
        assertEquals(Arrays.asList("Browser", "Camera", "Clock", "Mail"), Start.visibleTexts(root).subList(2, 6));
        assertFalse(pressEdge(home, bar));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void theTwoColumnSwitchRecreatesHomeInItsLayout() throws Exception {
        HomeActivity home = startWithFavourite("Mail").get();
        assertTrue(sideBySide(home, "Camera", "Clock"));

        // On a large screen the switch (on by default) recreates home in one column, then in two.
        SettingsActivity settings = openSettings(home, "Features");
        tap(settings, "Large screen two column layout");
        assertTrue(home.isDestroyed());
        home = shownHome(home);
        assertFalse(sideBySide(home, "Camera", "Clock"));
        tap(settings, "Large screen two column layout");
        home = shownHome(home);
        assertTrue(sideBySide(home, "Camera", "Clock"));
    }

    @Test
    public void advancedRowsOpenTheirLinksAndRestartTheLauncher() throws Exception {
        HomeActivity home = startWithFavourite("Mail").get();
        Application app = home.getApplication();
        SettingsActivity settings = openSettings(home, "Look");

        // A link row sends the view intent its code builds; "switch launcher" opens the home settings.
        tap(settings, "Wallpaper collection");
        assertEquals("https://app.example/wallpapers", shadowOf(app).getNextStartedActivity().getDataString());
        settings.onBackPressed();
        Start.settle(settings.getWindow().getDecorView());
        tap(settings, "Advanced");
        tap(settings, "Privacy policy");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app-site.example/privacy", link.getDataString());
        tap(settings, "Changelog");
        assertEquals("https://app.example/changelog", shadowOf(app).getNextStartedActivity().getDataString());
        tap(settings, "Translations");
        assertEquals("https://app.example/translations", shadowOf(app).getNextStartedActivity().getDataString());
        tap(settings, "Switch launcher");
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // "Restart launcher" sets an alarm that starts home, then ends the process.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            tap(settings, "Restart launcher");
            fail("the process goes on");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        PendingIntent alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        Device.endProcess();
        alarm.send();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, HomeActivity.class), restart.getComponent());
        // A new process starts home again, straight up (the first run is done).
        Device.startProviders();
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        Start.settle(restarted.getWindow().getDecorView());
        assertEquals(ItemType.HOME, restarted.getLauncherViewModel().homeViewModel.getScreenValue());
    }

    @Test
    public void hiddenAppsLetsTheUserHideAnAppFromTheAppList() throws Exception {
        ActivityController<HomeActivity> controller = startWithFavourite("Mail");
        HomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        assertEquals(Arrays.asList("Mail", "Browser", "Camera", "Clock"), Start.visibleTexts(root).subList(2, 6));

        // The row closes the settings and opens the choice of hidden apps on home.
        SettingsActivity settings = openSettings(home, "Features");
        controller.pause().stop();
        tap(settings, "Hidden apps");
        assertTrue(settings.isFinishing());
        controller.start().resume();
        Start.settle(root);
        row(find(root, "Camera")).performClick();
        Start.settle(root);
        home.findViewById(R.id.large_fab).performClick();
        Start.settle(root);

        // Home's app list no longer lists Camera.
        assertEquals(Arrays.asList("Mail", "Browser", "Clock", "Mail"), Start.visibleTexts(root).subList(2, 6));
    }

    @Test
    public void theMusicRowOffersTheAudioAppsForTheMediaFeed() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        Device.install(new ComponentName("org.example.player", "org.example.player.MainActivity"), "Player", ApplicationInfo.CATEGORY_AUDIO);
        RuntimeEnvironment.getApplication().getSharedPreferences("dralalio.launcher_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        HomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        for (int i = 0; i < 10 && find(root, "Player") == null; i++) Start.settle(root);

        // Features' Music row: home shows the media feed's choice, which offers the audio apps first.
        SettingsActivity settings = openSettings(home, "Features");
        controller.pause().stop();
        tap(settings, "Music");
        controller.start().resume();
        Start.settle(root);
        assertTrue(settings.isFinishing());
        assertEquals(ItemType.EDIT_FEED, home.getLauncherViewModel().homeViewModel.getScreenValue());
        assertEquals("Player", Start.visibleTexts(root).get(0));
    }

    @Test
    public void theHomeWidgetDialogsPurchaseButtonsOpenThePurchaseScreenFromSettingsWithHomeStopped() throws Exception {
        ActivityController<HomeActivity> controller = startWithFavourite("Mail");
        SettingsActivity settings = openSettings(controller.get(), "Features");
        controller.pause().stop();
        View root = settings.getWindow().getDecorView();
        // Unpaid, the weather entry's dialog (weather on, no place) and the calendar entry's offer
        // the purchase button: each opens the purchase screen; no calendar access is asked for.
        for (int entry : new int[] {R.string.at_a_glance_weather, R.string.at_a_glance_calendar}) {
            tap(settings, settings.getString(R.string.pref_category_home_widget));
            row(find(root, settings.getString(entry))).performClick();
            Start.settle(root);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            Start.settle(root);
            assertEquals(new ComponentName(settings, PurchaseProActivity.class), shadowOf(settings).getNextStartedActivity().getComponent());
        }
        assertNull(shadowOf(settings).getLastRequestedPermission());
    }

    @Test
    public void theFeaturesPreviewsSwitchShowsTheStoredStateAfterSeveralVisits() throws Exception {
        // Features offers the previews switch where the remote flag disallows the notification summary.
        ActivityController<HomeActivity> home = startWithFavourite("Mail");
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance(com.google.firebase.FirebaseApp.getInstance()).store.namespace
                .put(new com.google.firebase.remoteconfig.internal.ConfigContainer(new org.json.JSONObject().put("allow_notification_summary", "false")));
        Settings.Secure.putString(home.get().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(home.get(), dralalio.launcher.notification.NotificationListener.class).flattenToString());
        for (int visit = 0; visit < 6; visit++) {
            ActivityController<SettingsActivity> settings = openSettings(home.get());
            home.pause().stop();
            tap(settings.get(), "Features");
            tap(settings.get(), "Notification previews");
            View root = settings.get().getWindow().getDecorView();
            assertEquals("visit " + visit, home.get().getSharedPreferences(home.get().getPackageName() + "_preferences", 0)
                    .getBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", false),
                    ActionsTest.switchIn(row(find(root, "Notification previews"))).isChecked());
            settings.get().onBackPressed();
            settings.get().onBackPressed();
            settings.pause().stop().destroy();
            home.start().resume();
            Start.settle(home.get().getWindow().getDecorView());
        }
    }

    /** The home activity that is resumed now, once it has settled: a recreated one replaces the given one. */
    static HomeActivity shownHome(HomeActivity home) throws Exception {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity instanceof HomeActivity) home = (HomeActivity) activity;
        }
        Start.settle(home.getWindow().getDecorView());
        return home;
    }

    /** Whether home shows the two apps' tiles in one row, side by side. */
    static boolean sideBySide(HomeActivity home, String first, String second) {
        View a = row(find(home.getWindow().getDecorView(), first));
        View b = row(find(home.getWindow().getDecorView(), second));
        return a.getTop() == b.getTop() && a.getLeft() != b.getLeft();
    }

    /** The start command's first start, with one favourite chosen in the favourites step. */
    static ActivityController<HomeActivity> startWithFavourite(String app) throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        HomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        // The favourites step lists the apps once the device's are stored (slower on a busy machine).
        for (int i = 0; i < 10 && find(root, app) == null; i++) Start.settle(root);
        row(find(root, app)).performClick();
        Start.settle(root);
        home.findViewById(R.id.large_fab).performClick();
        Start.settle(root);
        return controller;
    }

    /** Ctrl+S on home, then the section of the given title. */
    static SettingsActivity openSettings(HomeActivity home, String section) throws Exception {
        SettingsActivity settings = openSettings(home).get();
        tap(settings, section);
        return settings;
    }

    /** Ctrl+S on home: the settings that open, as Android runs them. */
    static ActivityController<SettingsActivity> openSettings(HomeActivity home) throws Exception {
        home.onKeyDown(KeyEvent.KEYCODE_S, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        Start.settle(settings.get().getWindow().getDecorView());
        return settings;
    }

    /** Presses the row of the given title on the settings screen shown, scrolling to it. */
    static void tap(SettingsActivity settings, String title) throws Exception {
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        View found = null;
        for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            found = find(list, title);
        }
        row(found).performClick();
        Start.settle(settings.getWindow().getDecorView());
    }

    /** A press on home's fast scrollbar, at its fourth section; true when it starts a drag. */
    static boolean pressEdge(HomeActivity home, FastScrollbarController bar) {
        float x = bar.handleBounds.centerX();
        float y = bar.handleBounds.top + bar.sectionHeight * 3.5f;
        long time = SystemClock.uptimeMillis();
        View list = home.findViewById(R.id.scroll_view);
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        boolean dragging = bar.isDragging;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
        return dragging;
    }
}
