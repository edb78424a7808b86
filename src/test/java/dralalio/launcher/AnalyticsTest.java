package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import app.launcher.AnalyticsManager;
import app.launcher.ErrorLogger;
import app.launcher.RequestSerializer;
import app.launcher.TakeoutRequestResponseStatus;

import dralalio.launcher.backend.model.common.TakeoutRequestErrorResponse;
import dralalio.launcher.backend.model.common.UsageReport;
import dralalio.launcher.ui.HomeActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Analytics and crash reports follow the ANALYTICS setting; the app's JSON models round-trip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyticsTest {

    @After
    public void endProcess() {
        Device.endProcess();
    }

    @Test
    public void collectionFollowsTheAnalyticsSetting() throws Exception {
        HomeActivity home = SettingsRowsTest.startWithFavourite("Mail").get();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        // Taken from the Koin graph that home's start set up, so it is the instance the app itself
        // uses.
        AnalyticsManager analytics = KoinJavaComponent.get(AnalyticsManager.class);
        assertTrue(analytics.isAnalyticsEnabled());

        // Off: neither the settings-opened event nor a crash report reaches its service.
        prefs.edit().putBoolean("dralalio.launcher.key.ANALYTICS", false).commit();
        // The flags are false right after commit, without any settle, so the setting reaches both
        // services as soon as it is written.
        assertFalse(AnalyticsService.collecting);
        assertFalse(CrashReportService.collecting);
        AnalyticsService.events.clear();
        CrashReportService.reports.clear();
        openSettings(home);
        // The null second argument is the untagged case. The on phase below passes settings, and
        // its report must contain it.
        ErrorLogger.logException(new IllegalStateException("while off"), null);
        assertFalse(AnalyticsService.events.contains("hsi_open_settings"));
        assertEquals(Collections.emptyList(), CrashReportService.reports);

        // On again: both reach their services.
        prefs.edit().putBoolean("dralalio.launcher.key.ANALYTICS", true).commit();
        openSettings(home);
        ErrorLogger.logException(new IllegalStateException("while on"), "settings");
        assertTrue(AnalyticsService.events.contains("hsi_open_settings"));
        // Exactly one report: the one logged while off was never recorded, since the list was
        // cleared before it.
        assertEquals(1, CrashReportService.reports.size());
        assertTrue(CrashReportService.reports.get(0).contains("settings"));
    }

    @Test
    public void modelsRoundTripThroughTheRequestSerializer() {
        RequestSerializer serializer = new RequestSerializer(kotlinx.serialization.json.Json.Default);
        // A quoted URL and a string with a non-ASCII letter and a newline exercise escaping. Nulls
        // and an empty list exercise the optional fields.
        UsageReport report = new UsageReport("id-1", 7, 3L, 1L, 2L, 3600000, 2,
                Arrays.asList(new UsageReport.FeedEntry("org.example.mail", null, 4, 1, 0, 0)),
                Arrays.asList(new UsageReport.Launch("org.example.mail", "https://x.example/a?b=\"c\"", 4, 1, 0, null, 5L)),
                Collections.emptyList(),
                Arrays.asList(new UsageReport.Activity(1, "org.example.notes", null, 1L, 2L)),
                Arrays.asList(new UsageReport.SurveyResult("s", null, 3, "ü\n", 1, 6L)));
        String text = serializer.serialize(UsageReport.Companion.serializer(), report);
        // The comparison relies on the model's equals, so the round trip must give back every
        // field.
        assertEquals(report, serializer.deserialize(UsageReport.Companion.serializer(), text));

        // The takeout refusal the server sends is read into its status.
        assertEquals(TakeoutRequestResponseStatus.NoDataToProcess, serializer.deserialize(
                TakeoutRequestErrorResponse.Companion.serializer(), "{\"status\":\"NoDataToProcess\"}").getStatus());
    }

    private static void openSettings(HomeActivity home) {
        // Ctrl+S as a key-down event, with both times 0 and repeat 0, is the shortcut that opens
        // settings and logs hsi_open_settings.
        home.onKeyDown(KeyEvent.KEYCODE_S, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
    }
}
