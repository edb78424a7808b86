package dralalio.launcher;

import static dralalio.launcher.Start.row;
import static dralalio.launcher.Start.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.BackHandler;
import app.launcher.FastScrollbarController;
import app.launcher.ItemType;
import app.launcher.TextSection;
import dralalio.launcher.purchase.ui.PurchaseProActivity;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.ui.RubberBandLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start as Android runs it for the HOME intent, on a device with the apps of stubs/apps.txt. */
@RunWith(RobolectricTestRunner.class)
// Home's rows in its font are taller: a taller screen shows the rows the tests read.
@Config(qualifiers = "h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStartTest {

    @After
    public void endProcess() {
        Device.endProcess();
    }

    @Test
    public void firstStartListsTheDevicesAppsThenHomeLaunchesThem() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        View root = home.getWindow().getDecorView();
        Context context = home.getApplicationContext();
        Start.settle(root);

        // The first start opens the favourites step, which lists the apps alphabetically.
        List<String> texts = Start.visibleTexts(root);
        assertEquals(Arrays.asList("Browser", "Camera", "Clock", "Mail", "Notes"), texts.subList(1, 6));

        // With nothing chosen, the floating button asks first; cancelling keeps the step.
        home.findViewById(R.id.large_fab).performClick();
        Start.settle(root);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Start.visibleTexts(ask.getWindow().getDecorView()).contains(context.getString(R.string.favorites_none_selected_message)));
        find(ask.getWindow().getDecorView(), context.getString(R.string.button_cancel)).performClick();
        Start.settle(root);
        assertFalse(ask.isShowing());
        assertEquals(texts, Start.visibleTexts(root));

        // A removed app leaves the list on the next sync; a chosen favourite moves to the top.
        Device.uninstall("org.example.notes");
        Start.settle(root);
        row(find(root, "Mail")).performClick();
        Start.settle(root);
        texts = Start.visibleTexts(root);
        assertFalse(texts.contains("Notes"));
        assertEquals("Mail", texts.get(1));

        // The floating button completes the step (the boot state is stored); home shows the chosen
        // favourite, then the apps, under the at-a-glance tile (clock and date).
        home.findViewById(R.id.large_fab).performClick();
        Start.settle(root);
        assertEquals(1, context.getSharedPreferences(context.getPackageName() + "_preferences", 0)
                .getInt("dralalio.launcher.key.BOOT_STATE", 0));
        assertEquals(Arrays.asList("Mail", "Browser", "Camera", "Clock", "Mail"), Start.visibleTexts(root).subList(2, 7));

        // Home follows the device: an app installed now comes into the app list in its place, and
        // a removed favourite leaves the favourites and the list.
        Device.install(new ComponentName("org.example.games", "org.example.games.GameActivity"), "Games");
        Start.settle(root);
        assertEquals(Arrays.asList("Mail", "Browser", "Camera", "Clock", "Games"), Start.visibleTexts(root).subList(2, 7));
        Device.uninstall("org.example.mail");
        Start.settle(root);
        assertEquals(Arrays.asList("Browser", "Camera", "Clock", "Games", "Pro"), Start.visibleTexts(root).subList(2, 7));

        // A tap on an app starts its launch intent.
        row(find(root, "Camera")).performClick();
        Start.settle(root);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.camera", "org.example.camera.CameraActivity"), started.getComponent());

        // An app that can't be started any more says so.
        shadowOf(home.getApplication()).checkActivities(true);
        shadowOf(context.getPackageManager()).removePackage("org.example.clock");
        row(find(root, "Clock")).performClick();
        Start.settle(root);
        assertEquals(context.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast());

        // Tab, in the process that ran the step, shows the app list.
        home.onKeyDown(KeyEvent.KEYCODE_TAB, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));
        Start.settle(root);
        assertEquals(ItemType.ALL, home.getLauncherViewModel().homeViewModel.getScreenValue());
        assertEquals(Arrays.asList("Browser", "Camera"), Start.visibleTexts(root).subList(0, 2));
    }

    @Test
    public void restartsWithAppsInstalledAndRemovedKeepEveryInstalledAppListed() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        List<String> apps = new java.util.ArrayList<>(Arrays.asList("Browser", "Camera", "Clock", "Mail", "Notes"));
        String[] removed = {"org.example.notes", "org.example.clock", "org.example.app0"};
        String[] removedLabels = {"Notes", "Clock", "App 0"};
        for (int i = 0; i < 4; i++) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
            View root = home.getWindow().getDecorView();
            Start.settle(root);
            home.onKeyDown(KeyEvent.KEYCODE_TAB, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));
            Start.settle(root);
            assertEquals(apps, Start.visibleTexts(root).subList(0, apps.size()));
            if (i == 3) break;
            // An app installed while home runs, then one removed and one installed while it doesn't.
            Device.install(new ComponentName("org.example.app" + i, "org.example.app" + i + ".Main"), "App " + i);
            Start.settle(root);
            Device.endProcess();
            Device.uninstall(removed[i]);
            Device.install(new ComponentName("org.example.new" + i, "org.example.new" + i + ".Main"), "New " + i);
            Device.startProviders();
            apps.remove(removedLabels[i]);
            apps.add(0, "App " + i);
            apps.add("New " + i);
            java.util.Collections.sort(apps);
        }
    }

    @Test
    public void keysTheSearchGestureAndTheHomeKeyMoveBetweenPages() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        HomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        Start.settle(root);
        BackHandler pages = home.getLauncherViewModel().homeViewModel;

        // After the first start, home comes straight up; Tab moves to the app list and back.
        assertEquals(ItemType.HOME, pages.getScreenValue());
        home.onKeyDown(KeyEvent.KEYCODE_TAB, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));
        Start.settle(root);
        assertEquals(ItemType.ALL, pages.getScreenValue());
        // The app list in front follows the device too.
        Device.install(new ComponentName("org.example.atlas", "org.example.atlas.MapActivity"), "Atlas");
        Start.settle(root);
        assertEquals(Arrays.asList("Atlas", "Browser", "Camera"), Start.visibleTexts(root).subList(0, 3));
        Device.uninstall("org.example.atlas");
        Start.settle(root);
        assertEquals(Arrays.asList("Browser", "Camera", "Clock"), Start.visibleTexts(root).subList(0, 3));
        home.onKeyDown(KeyEvent.KEYCODE_TAB, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));
        Start.settle(root);
        assertEquals(ItemType.HOME, pages.getScreenValue());

        // A number key opens the item of that number: 3 is Camera (the at-a-glance tile on top is 1).
        home.onKeyDown(KeyEvent.KEYCODE_3, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        Start.settle(root);
        assertEquals("org.example.camera", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());

        // A search request opens search with its query in the bar, listing the apps that hold it;
        // what is typed next searches again, the earliest match first. Back closes search.
        home.startSearch("ca", false, null, false);
        Start.settle(root);
        assertEquals(ItemType.SEARCH, pages.getScreenValue());
        assertEquals(Arrays.asList("Camera", "Search more apps", "ca"), Start.visibleTexts(root));
        ((TextView) home.findViewById(R.id.toolbar_text)).setText("o");
        Start.settle(root);
        assertEquals(Arrays.asList("Notes", "Browser", "Clock", "Search more apps", "o"), Start.visibleTexts(root));
        // The last tile searches the store for the query.
        row(find(root, "Search more apps")).performClick();
        assertEquals("market://search?q=o", shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        Start.settle(root);
        assertEquals(ItemType.HOME, pages.getScreenValue());

        // On the app list, an upward fling on the large button opens search; the home key brings
        // home back.
        home.onKeyDown(KeyEvent.KEYCODE_TAB, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));
        Start.settle(root);
        View fab = home.findViewById(R.id.large_fab);
        assertTrue(fab.isShown());
        long time = SystemClock.uptimeMillis();
        fab.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 500, 0));
        fab.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50, 300, 0));
        fab.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 50, 100, 0));
        Start.settle(root);
        assertEquals(ItemType.SEARCH, pages.getScreenValue());
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        Start.settle(root);
        assertEquals(ItemType.HOME, pages.getScreenValue());

        // A press on the scrollbar at the edge drags through the app list's sections: home gives
        // way to the app list, and the handle shows the letter under the finger.
        FastScrollbarController bar = home.getPageView();
        float x = bar.handleBounds.centerX();
        float y = bar.handleBounds.top + bar.sectionHeight * 3.5f; // star, B, C, M
        time = SystemClock.uptimeMillis();
        View list = home.findViewById(R.id.scroll_view);
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        Start.settle(root);
        assertEquals(ItemType.ALL, pages.getScreenValue());
        assertEquals("M", ((TextSection) bar.scrollbarHandle.currentSection).text);
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
        Start.settle(root);

        // A fling past the list's end stretches it; it springs back to rest.
        RecyclerView apps = home.findViewById(R.id.recycler_view);
        time = SystemClock.uptimeMillis();
        apps.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 500, 0));
        apps.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        apps.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        Start.settle(root);
        assertEquals(0f, ((RubberBandLayout) list).getOverscroll(), 0f);

        // Ctrl+A turns the scrollbar off: a press there no longer drags.
        home.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, KeyEvent.META_CTRL_ON));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_DOWN, x, y, 0));
        assertFalse(bar.isDragging);
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y, 0));

        // A long press on an app opens its details sheet under its name; back closes the sheet.
        row(find(root, "Camera")).performLongClick();
        Start.settle(root);
        assertEquals(2, Collections.frequency(Start.visibleTexts(root), "Camera"));
        home.onBackPressed();
        Start.settle(root);
        assertEquals(1, Collections.frequency(Start.visibleTexts(root), "Camera"));

        // Ctrl+P opens the purchase screen from the launcher screen in front.
        home.onKeyDown(KeyEvent.KEYCODE_P, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P, 0, KeyEvent.META_CTRL_ON));
        Start.settle(root);
        assertEquals(new ComponentName(home, PurchaseProActivity.class), shadowOf(home).getNextStartedActivity().getComponent());
    }
}
