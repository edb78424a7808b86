package dralalio.launcher;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import dralalio.launcher.ui.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The at-a-glance tile on top of home: the clock, the calendar's next event and the weather. */
@RunWith(RobolectricTestRunner.class)
public class AtAGlanceTest {

    @After
    public void endProcess() {
        Device.endProcess();
    }

    private static HomeActivity startHome() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        Start.settle(home.getWindow().getDecorView());
        return home;
    }

    @Test
    public void homeShowsTheClockAndItFollowsTheTimeTick() throws Exception {
        // The device's clock, read in a zone and a 24-hour format set here.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        List<String> texts = Start.visibleTexts(root);
        assertEquals(time(System.currentTimeMillis()), texts.get(0));
        SimpleDateFormat date = new SimpleDateFormat("EEE, MMM d", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(date.format(new Date()), texts.get(1));

        // Once the minute turns, the clock moves on at the system's time tick.
        long now = System.currentTimeMillis();
        Thread.sleep(60_000 - now % 60_000 + 100);
        assertEquals(time(now), Start.visibleTexts(root).get(0));
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Start.settle(root);
        assertEquals(time(System.currentTimeMillis()), Start.visibleTexts(root).get(0));
    }

    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

}
