package dralalio.launcher;

import static dralalio.launcher.Start.find;
import static dralalio.launcher.Start.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.launcher.FavoritesStep;
import app.launcher.ShortcutPickerPreference;
import dralalio.launcher.ui.HomeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The shortcut picker, from the start command's first run: the favourites step's "Add shortcut" row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutPickerTest {

    @After
    public void endProcess() {
        Device.endProcess();
    }

    @Test
    public void addShortcutOpensThePickerWhosePickIsSelected() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        // The default home app holds the shortcut host permission.
        shadowOf(ApplicationProvider.getApplicationContext().getSystemService(LauncherApps.class)).setHasShortcutHostPermission(true);
        Device.addShortcutConfig(new ComponentName("org.example.notes", "org.example.notes.NewNote"), "New note");
        Device.addShortcutConfig(new ComponentName("org.example.mail", "org.example.mail.NewMessage"), "New message");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        View root = home.getWindow().getDecorView();
        for (int i = 0; i < 10 && find(root, "Mail") == null; i++) Start.settle(root);

        // With no shortcut to suggest, the favourites step ends with "Add shortcut": it opens the picker,
        // which lists the apps' shortcut activities under their apps, the apps in the order of their names.
        List<String> step = atEnd(root);
        assertEquals("Add shortcut", step.get(step.size() - 1));
        row(find(root, "Add shortcut")).performClick();
        Start.settle(root);
        assertTrue(home.getLauncherViewModel().homeViewModel.getScreen() instanceof ShortcutPickerPreference);
        assertEquals(Arrays.asList("Add shortcut\nPick a shortcut to add", "Mail", "New message", "Notes", "New note"),
                Start.visibleTexts(list(root)));

        // A pick starts the app's shortcut activity; the shortcut it makes is selected in the step,
        // and confirmed it is a favourite on home.
        ShadowActivity.IntentForResult started = pick(home, "New message", "Write to Ann");
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, started.intent.getAction());
        assertEquals(new ComponentName("org.example.mail", "org.example.mail.NewMessage"), started.intent.getComponent());
        assertTrue(home.getLauncherViewModel().homeViewModel.getScreen() instanceof FavoritesStep);
        assertTrue(Start.visibleTexts(root).contains("1 app selected · eight recommended"));
        assertTrue(atEnd(root).contains("Write to Ann"));
        home.findViewById(R.id.large_fab).performClick();
        Start.settle(root);
        assertEquals("Write to Ann", Start.visibleTexts(root).get(2));

        // So does the favourites editor (an app's sheet: Add to favorites).
        row(find(root, "Browser")).performLongClick();
        Start.settle(root);
        row(find(root, "Add to favorites")).performClick();
        Start.settle(root);
        atEnd(root);
        row(find(root, "Add shortcut")).performClick();
        Start.settle(root);
        pick(home, "New note", "Tide at Brest");
        home.findViewById(R.id.large_fab).performClick();
        Start.settle(root);
        assertEquals(Arrays.asList("Write to Ann", "Browser", "Tide at Brest"), Start.visibleTexts(root).subList(2, 5));
    }

    /** Picks the shortcut row in the picker; its app's activity makes a shortcut of that name. */
    static ShadowActivity.IntentForResult pick(HomeActivity home, String row, String name) throws Exception {
        View root = home.getWindow().getDecorView();
        row(find(root, row)).performClick();
        Start.settle(root);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/" + Uri.encode(name)))));
        Start.settle(root);
        return started;
    }

    /** The texts of the list shown, scrolled to its end. */
    static List<String> atEnd(View root) throws Exception {
        RecyclerView list = list(root);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Start.settle(root);
        return Start.visibleTexts(list);
    }

    /** The list shown (home's pages show in one RecyclerView). */
    static RecyclerView list(View view) {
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
