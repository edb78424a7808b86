/*
 * Checks the notification summary's app choice end to end: from the Features settings, the
 * Notifications sheet's "Choose apps" closes settings and leaves home on its
 * NotificationSettingsFragment page. An app tapped there and confirmed with the large button
 * becomes the tree's bottom node. The page, opened again, lists that choice first and activated,
 * and its header action starts the settings and returns home's screen to the HOME item.
 */
package dralalio.launcher;

import static dralalio.launcher.Start.find;
import static dralalio.launcher.Start.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.launcher.BaseHomeItem;
import app.launcher.BackHandler;
import app.launcher.ItemType;
import app.launcher.NotificationSettingsFragment;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The notification summary's apps, chosen on home's page from the Features' notifications sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationAppsTest {

    @After
    public void endProcess() {
        // Runs after each test, so the next one starts over in a fresh process.
        Device.endProcess();
    }

    @Test
    public void chooseAppsOpensHomesPageAndTheChoiceIsTheSummarysApps() throws Exception {
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        HomeActivity home = controller.get();
        SettingsActivity settings = SettingsRowsTest.openSettings(home, "Features");
        // Home is stopped while settings covers it; the start().resume() below brings it back
        // before its page is read.
        controller.pause().stop();
        // The notifications sheet's "Choose apps": settings close, and home shows the page.
        SettingsRowsTest.tap(settings, "Notifications");
        row(find(settings.getWindow().getDecorView(), "Choose apps")).performClick();
        assertTrue(settings.isFinishing());
        // Home has to be resumed and settled before the page it was sent to shows.
        controller.start().resume();
        View root = home.getWindow().getDecorView();
        Start.settle(root);
        BackHandler pages = home.getLauncherViewModel().homeViewModel;
        assertTrue(pages.getScreen() instanceof NotificationSettingsFragment);
        assertEquals("Choose apps\nYou won't miss anything: the summary collects them.", Start.visibleTexts(root).get(0));

        // A tapped app, confirmed with the button, is what the summary's node holds.
        row(find(root, "Browser")).performClick();
        Start.settle(root);
        home.findViewById(R.id.large_fab).performClick();
        Start.settle(root);
        // The non-greedy pattern removes each parenthesised part, so a snapshot like
        // "[Browser(x)]" compares as "[Browser]".
        assertEquals("[Browser]", home.getLauncherViewModel().getTree().bottomNode.getSnapshot().toString().replaceAll("\\(.*?\\)", ""));

        // Opened again, the page shows the choice first, checked; its header action goes back to settings.
        pages.open(new NotificationSettingsFragment(home.getLauncherViewModel()));
        Start.settle(root);
        // Index 0 is the page header, so the list of apps begins at index 1.
        assertEquals(Arrays.asList("Browser", "Camera"), Start.visibleTexts(root).subList(1, 3));
        assertTrue(row(find(root, "Browser")).isActivated());
        // onClick returning true means the header handled the tap itself.
        assertTrue(((BaseHomeItem) pages.getScreen()).onClick());
        assertEquals(SettingsActivity.class.getName(), shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ItemType.HOME, pages.getScreenValue());
    }
}
