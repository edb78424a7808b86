package dralalio.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.launcher.AppEntry2;
import app.launcher.ItemRepository;
import backendstub.BackendServer;
import dralalio.launcher.ui.HomeActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher under Robolectric as Android would (the
 * application, the androidx.startup provider, then HomeActivity for the HOME intent) on a stand-in
 * device whose apps come from a text file ({@code -Dlauncher.apps}, default {@code stubs/apps.txt}),
 * with the backend stand-in ({@code stubs/java/backendstub}) started on a free loopback port,
 * prints the texts the screen shows, in order, and saves a screenshot to {@code target/home.png}.
 * The normal test run skips it: {@code mvn -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The backend stand-in on a free loopback port, which the app's BACKEND_ADDRESS setting names.
        BackendServer backend = BackendServer.start(0);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putString("dralalio.launcher.key.BACKEND_ADDRESS", backend.address()).commit();
        System.out.println("Backend stand-in: " + backend.address());
        Device.goOnline();
        Device.startProviders();
        Device.install(System.getProperty("launcher.apps", "stubs/apps.txt"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        View root = home.getWindow().getDecorView();
        settle(root);
        for (String text : visibleTexts(root)) System.out.println(text);
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Lets the loaders' background work and the main looper run until the screen stops changing,
     * once the program's first sync has ended (a busy machine can keep a screen quiet for longer
     * than the wait below before that).
     */
    public static void settle(View root) throws InterruptedException {
        awaitSync();
        List<String> before = null;
        int stable = 0;
        for (int i = 0; i < 100 && stable < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            // The main looper's clock moves on too, so animations end as they would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<String> now = visibleTexts(root);
            stable = now.equals(before) ? stable + 1 : 0;
            before = now;
        }
    }

    /** The item repository whose first sync has been waited for: one wait a process. */
    private static ItemRepository synced;

    /**
     * Waits, at most 20 seconds, for the program's first sync: until its item repository holds
     * every app LauncherApps lists.
     */
    private static void awaitSync() throws InterruptedException {
        if (GlobalContext.INSTANCE.getOrNull() == null) return;
        ItemRepository repository = KoinJavaComponent.get(ItemRepository.class);
        LauncherApps launcherApps = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class);
        for (int i = 0; i < 200 && repository != synced; i++) {
            Set<ComponentName> held = new HashSet<>();
            for (AppEntry2 app : repository.getApps()) held.add(app.getComponentKey().component);
            boolean all = true;
            for (LauncherActivityInfo info : launcherApps.getActivityList(null, Process.myUserHandle())) {
                all &= held.contains(info.getComponentName());
            }
            if (all) break;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        synced = repository;
    }

    /** The first text view under view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger's tap through the window at the middle of view, then settles. */
    public static void tap(View view) throws InterruptedException {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle(window);
    }

    /** The list row (a child of a RecyclerView) that holds view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The texts of the shown text views under view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(visibleTexts(group.getChildAt(i)));
        }
        return texts;
    }
}
