package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.BackHandler;
import app.launcher.ItemKey;
import app.launcher.ItemRepository;
import app.launcher.ItemType;
import app.launcher.ScrollIndex;
import app.launcher.TextSection;
import dralalio.launcher.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The ways into search besides the search key and typing, and the app list's section letters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchWaysTest {

    @After
    public void endProcess() {
        Device.endProcess();
    }

    /**
     * A later start (boot state 1) on the device of stubs/apps.txt and the given apps, with the
     * search gesture setting.
     */
    private static ActivityController<HomeActivity> start(boolean homeSearch, String... labels) throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        for (int i = 0; i < labels.length; i++) {
            Device.install(new ComponentName("org.example.app" + i, "org.example.app" + i + ".MainActivity"), labels[i]);
        }
        prefs().edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1)
                .putBoolean("dralalio.launcher.key.HOME_SEARCH", homeSearch).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        Start.settle(controller.get().getWindow().getDecorView());
        return controller;
    }

    private static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }

    /** Scrolls the home list to its end (home is longer than the screen). */
    private static void toEnd(View list, View root) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) list;
        // Rows still coming in (slower on a busy machine) can leave the list short of its end.
        for (int i = 0; i < 10 && (i == 0 || recycler.canScrollVertically(1)); i++) {
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
            Start.settle(root);
        }
    }

    /** A quick vertical drag over the home list, as a finger flings it. */
    private static void fling(View list, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 5, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * step / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void withTheSearchOpenAndNoQueryAnAppInstalledInTheLastThreeDaysIsSuggested() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        Device.install(new ComponentName("org.example.fresh", "org.example.fresh.MainActivity"), "Fresh");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("org.example.fresh")
                .firstInstallTime = System.currentTimeMillis() - 3_600_000L;
        prefs().edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        View root = home.getWindow().getDecorView();
        Start.settle(root);
        // What the search key asks of the activity.
        home.onSearchRequested();
        Start.settle(root);
        assertEquals(ItemType.SEARCH, home.getLauncherViewModel().homeViewModel.getScreenValue());
        assertEquals(Arrays.asList("Fresh"), Start.visibleTexts(root));
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void withACyrillicLocaleACyrillicLabelStandsUnderItsLatinLetter() throws Exception {
        HomeActivity home = start(false, "Погода").get();
        View root = home.getWindow().getDecorView();
        home.onKeyDown(KeyEvent.KEYCODE_TAB, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));
        Start.settle(root);
        // The transliterator's first build is slow under Robolectric: the list waits for it.
        for (int i = 0; i < 30 && !Start.visibleTexts(root).contains("Погода"); i++) Start.settle(root);

        // "Погода" is POGODA to the transliterator: it lists under P, after Notes (without a
        // Cyrillic locale it would list first, under "#").
        assertEquals(Arrays.asList("Browser", "Camera", "Clock", "Mail", "Notes", "Погода"), Start.visibleTexts(root).subList(0, 6));
        List<String> letters = new ArrayList<>();
        for (ScrollIndex.Section section : home.getPageView().sections) {
            if (section.category instanceof TextSection) letters.add(((TextSection) section.category).text);
        }
        assertEquals(Arrays.asList("B", "C", "M", "N", "P"), letters);
    }

    @Test
    public void theSearchGestureTheSearchActionAndTheSearchLinkOpenSearch() throws Exception {
        ActivityController<HomeActivity> controller = start(true);
        HomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        BackHandler pages = home.getLauncherViewModel().homeViewModel;
        View list = home.findViewById(R.id.recycler_view);

        // With the search gesture on, a fling up past the end of home opens search, and a pull
        // down in search goes back home.
        toEnd(list, root);
        fling(list, 400, 50);
        Start.settle(root);
        assertEquals(ItemType.SEARCH, pages.getScreenValue());
        fling(list, 50, 400);
        Start.settle(root);
        assertEquals(ItemType.HOME, pages.getScreenValue());
        // With it off, the same fling keeps home.
        prefs().edit().putBoolean("dralalio.launcher.key.HOME_SEARCH", false).commit();
        toEnd(list, root);
        fling(list, 400, 50);
        Start.settle(root);
        assertEquals(ItemType.HOME, pages.getScreenValue());

        // The quick actions come into the items with a change of icon pack; the search action
        // (QuickAction 1) opens search when performed.
        home.getLauncherViewModel().iconSettings.setIconPack(null);
        Start.settle(root);
        ItemRepository items = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(ItemRepository.class), null, null);
        items.resolveItem(new ItemKey(1, 6), false).bindView(home.getLauncherViewModel(), null, null, null);
        Start.settle(root);
        assertEquals(ItemType.SEARCH, pages.getScreenValue());
        home.onBackPressed();
        Start.settle(root);
        assertEquals(ItemType.HOME, pages.getScreenValue());

        // The app's search link reaches home, which opens search as AppLinkQueue says.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://applinks.example/app-link/search"));
        assertEquals(HomeActivity.class.getName(), home.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        controller.newIntent(link);
        Start.settle(root);
        assertEquals(ItemType.SEARCH, pages.getScreenValue());
    }

    @Test
    public void backDuringTheWaitForALongerQueryLeavesHomesRowsAndTheListTakesRowsOnTheMainThread() throws Exception {
        HomeActivity home = start(false).get();
        View root = home.getWindow().getDecorView();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        List<String> homeRows = Start.visibleTexts(list);
        // Each hand-over to the list tells the adapter's observers on the thread it runs on.
        List<String> offMain = Collections.synchronizedList(new ArrayList<>());
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            private void told() {
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) offMain.add(Thread.currentThread().getName());
            }
            @Override public void onChanged() { told(); }
            @Override public void onItemRangeChanged(int start, int count) { told(); }
            @Override public void onItemRangeInserted(int start, int count) { told(); }
            @Override public void onItemRangeRemoved(int start, int count) { told(); }
            @Override public void onItemRangeMoved(int from, int to, int count) { told(); }
        });
        home.onSearchRequested();
        Start.settle(root);
        // Typed key by key into the search field: the fifth letter, a longer query, waits 500 ms
        // for more, and Back comes during that wait.
        View field = home.findViewById(R.id.toolbar_text);
        for (int key : new int[] {KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_E}) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            Start.settle(root);
        }
        assertEquals("Camera", Start.visibleTexts(list).get(0));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_R));
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        Start.settle(root);
        assertEquals(ItemType.HOME, home.getLauncherViewModel().homeViewModel.getScreenValue());
        assertEquals(homeRows, Start.visibleTexts(list));
        assertEquals(Collections.emptyList(), offMain);
    }
}
