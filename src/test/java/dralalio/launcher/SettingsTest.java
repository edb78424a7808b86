/*
 * Runs the settings activity under Robolectric after home's first start, showing that settings
 * finish at once until the stored boot state marks the first run done. Once that state is set, the
 * test reads the section titles, opens one section and goes back. Device prepares the providers
 * and the stubbed apps, and the after hook ends its process. Each step is followed by Start.settle
 * before any shown text is read.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Settings, as the home screen's Settings row and Ctrl+S open them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @After
    public void endProcess() {
        Device.endProcess();
    }

    @Test
    public void settingsWaitForTheFirstRunThenOpenTheirSections() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        Start.settle(home.getWindow().getDecorView());

        // Before the first-run flow is done, settings close at once.
        assertTrue(Robolectric.buildActivity(SettingsActivity.class).setup().get().isFinishing());

        Context context = RuntimeEnvironment.getApplication();
        // Writing BOOT_STATE as 1 into the default preferences file (the package name plus
        // "_preferences") is what lets the next settings instance stay open, unlike the one
        // checked just above.
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        // A new instance is built because the earlier one is already finishing.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        Start.settle(root);
        assertEquals(Arrays.asList("Features", "Features summary", "Look", "Theme, icons, font, wallpaper",
                "Community", "Advanced", "Settings"), Start.visibleTexts(root));

        // A section opens its own screen; back returns to the sections.
        ((RecyclerView) settings.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // The clicked second child is the Look row, since the first row holds Features and its
        // summary, so the settled screen starts with Look and its icon pack row.
        Start.settle(root);
        assertEquals(Arrays.asList("Look", "Icon pack", "None"), Start.visibleTexts(root).subList(0, 3));
        // Back from a section shows the sections again, headed by Features.
        settings.onBackPressed();
        Start.settle(root);
        assertEquals("Features", Start.visibleTexts(root).get(0));
    }
}
