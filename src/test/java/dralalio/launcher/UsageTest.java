/*
 * Exercises the launcher's usage features end to end under Robolectric, from the screens a user
 * would tap down to database rows and the requests a BackendServer receives. Before each test a
 * BackendServer takes a free loopback port, the simulated device goes online, its providers start,
 * its apps come from stubs/apps.txt, and the preferences get BOOT_STATE 1 and the server's
 * address. Each test then writes any settings it needs and calls startHome itself. Restarts are
 * played by Device.endProcess followed by Device.startProviders. Dialog texts are compared through
 * Start.visibleTexts, in layout order.
 */
package dralalio.launcher;

import static dralalio.launcher.Start.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.launcher.HttpClient;
import app.launcher.UsageId;
import backendstub.BackendServer;
import dralalio.launcher.backend.model.common.UsageReport;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** Usage data: takeout, the overuse survey, the database upkeep, screen time and votes. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    /**
     * The server for the current test; the offline test stops it and assigns a new one on the same
     * port, and stop() ends whichever one is held last.
     */
    private BackendServer server;
    /**
     * Set only by startHome, so requestTakeout and any test that reads home's window must call
     * startHome first.
     */
    private HomeActivity home;
    /**
     * The default preferences file, the package name plus "_preferences", which is the same file
     * Start writes the backend address to.
     */
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port; address() then reports the one stored under
        // BACKEND_ADDRESS.
        server = BackendServer.start(0);
        Device.goOnline();
        Device.startProviders();
        Device.install("stubs/apps.txt");
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        // commit() writes synchronously, so both values are stored before any test builds
        // HomeActivity.
        prefs.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1)
                .putString("dralalio.launcher.key.BACKEND_ADDRESS", server.address()).commit();
    }

    private void startHome() throws Exception {
        // setup() takes the HOME-intent activity through create, start, resume and visible; settle
        // then waits for the first sync and for the texts to stop changing.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        Start.settle(home.getWindow().getDecorView());
    }

    private static SupportSQLiteDatabase database() {
        // Looked up from Koin on every call instead of kept in a field, so after a simulated
        // restart it reaches whatever Database the current Koin context holds.
        return ((Database) KoinJavaComponent.get(Database.class)).getOpenHelper().getWritableDatabase();
    }

    private static int count(String sql) {
        // Meant for SELECT COUNT(*), which always yields exactly one row, so column 0 of the first
        // row is the count; the cursor closes when the try block ends.
        try (Cursor cursor = database().query(sql)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @After
    public void stop() {
        // Runs after every test, whether it passed or failed.
        Device.endProcess();
        server.stop();
    }

    @Test
    public void takeoutFromTheWellbeingRowShowsTheCodesMessageThenTheStandInsLink() throws Exception {
        // Written before startHome, so home starts with advanced usage analytics already on.
        prefs.edit().putBoolean("dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", true).commit();
        startHome();
        // First request: the server holds no report for this device's usage id yet, so the answer
        // is the no-data dialog with a single OK.
        Dialog answer = requestTakeout();
        assertEquals(Arrays.asList("Request my data", "No data has been processed for this device.", "OK"),
                Start.visibleTexts(answer.getWindow().getDecorView()));
        ((AlertDialog) answer).getButton(Dialog.BUTTON_POSITIVE).performClick();

        // Once the stand-in holds a report of this usage id, the answer links to it.
        HttpClient http = KoinJavaComponent.get(HttpClient.class);
        // Read from the same preferences; this is the id the report below is filed under and the
        // one the linked page must contain.
        String usageId = new UsageId(prefs).toString();
        // The report goes straight through the app's HttpClient rather than through any screen; of
        // its fields, only the usage id is checked later.
        http.execute(http.postJson("https://reports.example/api/usage-report", new UsageReport(usageId, 497, 2L, 1L, 2L, 0, 0,
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList()), UsageReport.Companion.serializer(), false));
        // Second request for the same id: the server now holds a report, so the answer becomes the
        // request-sent dialog with Cancel and Learn more.
        answer = requestTakeout();
        assertEquals(Arrays.asList("Request sent", "Your data will be sent to you once it is ready.", "Cancel", "Learn more"),
                Start.visibleTexts(answer.getWindow().getDecorView()));
        ((AlertDialog) answer).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Learn more is the positive button and starts an ACTION_VIEW activity from home;
        // getNextStartedActivity takes it off the shadow's queue.
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Fetching the link through the same client shows the server serves a page naming this
        // usage id.
        try (Response held = http.connect(new Request.Builder().url(link.getDataString()).build())) {
            assertTrue(held.body().string().contains(usageId));
        }
    }

    @Test
    public void thePhoneOveruseSurveysAnswerWritesASurveyRowWhichTheReportCarries() throws Exception {
        // The survey due, two hours in front this week, and the last report out a while ago.
        prefs.edit().putBoolean("dralalio.launcher.key.SHOW_PHONE_OVERUSE_SURVEY", true)
                .putLong("dralalio.launcher.key.NEXT_USAGE_REPORT_TIME", System.currentTimeMillis() - 60_000L).commit();
        startHome();
        long now = System.currentTimeMillis();
        // One Activity row for the mail app lasting 7,200,000 ms, that is 2 × 3,600,000 ms, which
        // the dialog below shows as "2 h 0 min".
        database().execSQL("INSERT INTO Activity (type, start_time, duration, time_zone_offset, flags, package_name, class_name) VALUES (0, ?, 7200000, 0, 0, 'org.example.mail', null)",
                new Object[] {now - 86_400_000L});
        View root = home.getWindow().getDecorView();
        // The survey's prompt shows on home from the start; its button shows the weekly dialog,
        // then the survey.
        assertTrue(PromptsTest.promptTexts(root).contains("A survey has arrived"));
        // PromptsTest's helper presses the prompt's Show button; the latest dialog after that is
        // the weekly one.
        PromptsTest.click(root, "Show");
        Dialog weekly = ShadowDialog.getLatestDialog();
        weekly.cancel();
        // The survey's texts are read from home's window once the weekly dialog is gone.
        Start.settle(root);
        assertTrue(Start.visibleTexts(root).contains("You used your phone 2 h 0 min today"));
        click(root, "More than I expected");
        // The answer is stored in the background, so this settles again, at most 50 times, until a
        // Survey row exists.
        for (int i = 0; i < 50 && count("SELECT COUNT(*) FROM Survey") == 0; i++) Start.settle(root);
        // The stored row must carry question_type 1 and answer 5, the same values the report body
        // is checked for below.
        try (Cursor cursor = database().query("SELECT question_type, answer FROM Survey")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
            assertEquals(5, cursor.getInt(1));
        }

        // Opted in, the weekly report carries the answer.
        ((b.UsageReportManager) KoinJavaComponent.get(b.UsageReportManager.class)).setAdvancedUsageAnalyticsEnabled(true);
        // Polls the server's held "usage-report" bodies every 100 ms, at most 100 times (about 10
        // seconds), running the main looper between polls.
        for (int i = 0; i < 100 && server.held("usage-report").isEmpty(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        String report = server.held("usage-report").get(0);
        // The report's JSON is the assertion message, so a failure prints the body; surveyId
        // appears as the string "1" and answer as the number 5.
        assertTrue(report, report.contains("\"surveyResults\":[{\"surveyId\":\"1\"") && report.contains("\"answer\":5"));
    }

    @Test
    public void eachStartDropsTheRowsOlderThanTheirLimits() throws Exception {
        // Survey answers go after a year, notifications, launches and sessions after about 15 months.
        startHome();
        long now = System.currentTimeMillis();
        long day = 86_400_000L;
        // Three rows of each kind, 300, 400 and 460 days old. With a one-year limit only the
        // 300-day Survey row is kept (1 row); with about 15 months, roughly 456 days, the 300- and
        // 400-day rows of the other tables are kept (2 rows each).
        for (long age : new long[] {300 * day, 400 * day, 460 * day}) {
            long time = now - age;
            // These INSERTs have no column lists, so they depend on each table's declared column
            // order.
            database().execSQL("INSERT INTO Survey VALUES (1, null, 5, ?, 0, 0)", new Object[] {time});
            database().execSQL("INSERT INTO History VALUES (?, 0, 0, 1, 0, 0)", new Object[] {time});
            database().execSQL("INSERT INTO Activity VALUES (0, ?, 1000, 0, 0, 'org.example.mail', null)", new Object[] {time});
            // "k" plus the age keeps the three Notification keys distinct.
            database().execSQL("INSERT INTO Notification (`key`, package, user, post_time, reference_time, removed_time, time_zone_offset, importance, removed_reason, flags)"
                    + " VALUES (?, 'org.example.mail', 0, ?, 0, 0, 0, 3, 0, 0)", new Object[] {"k" + age, time});
        }
        // With the last cleanup time removed, the loop below can tell that the start's cleanup has
        // run, because the key is written again.
        prefs.edit().remove("dralalio.launcher.key.LAST_AUTO_CLEANUP_DB_TIME").commit();
        // No home is started here: the cleanup is awaited after startProviders alone.
        Device.endProcess();
        Device.startProviders();
        // Polls every 100 ms, at most 50 times (about 5 seconds), for the cleanup time to be
        // stored.
        for (int i = 0; i < 50 && prefs.getLong("dralalio.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", 0) == 0; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(1, count("SELECT COUNT(*) FROM Survey"));
        assertEquals(2, count("SELECT COUNT(*) FROM History"));
        assertEquals(2, count("SELECT COUNT(*) FROM Activity"));
        assertEquals(2, count("SELECT COUNT(*) FROM Notification"));
        // A stored time at or after now shows it was written by this run.
        assertTrue(prefs.getLong("dralalio.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", 0) >= now);
    }

    @Test
    public void eachStartRemovesTheShortcutsThatNoFeedHolds() throws Exception {
        // Two shortcuts installed onto the favourites; one then leaves them, so no feed holds it.
        startHome();
        View root = home.getWindow().getDecorView();
        // Calling onReceive on the receiver Koin holds delivers the INSTALL_SHORTCUT broadcast
        // directly.
        app.launcher.LocaleAndProfileReceiver receiver = KoinJavaComponent.get(app.launcher.LocaleAndProfileReceiver.class);
        for (String name : new String[] {"News", "Docs"}) {
            Intent target = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/" + name)).setPackage("org.example.browser");
            receiver.onReceive(home, new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target).putExtra(Intent.EXTRA_SHORTCUT_NAME, name));
            // Settles until the new name shows on home, at most ten times, so both shortcuts exist
            // before one is removed.
            for (int i = 0; i < 10 && !Start.visibleTexts(root).contains(name); i++) Start.settle(root);
        }
        app.launcher.Feed favorites = ((app.launcher.NodeTree) KoinJavaComponent.get(app.launcher.NodeTree.class)).favorites;
        for (app.launcher.DataItem item : favorites.getSnapshot()) if ("Docs".equals(item.getTitle())) favorites.removeItem(item);
        // Waits, at most about 5 seconds, until exactly one FeedEntity row has id 4, before the
        // process ends.
        for (int i = 0; i < 50 && count("SELECT COUNT(*) FROM FeedEntity WHERE id = 4") != 1; i++) Thread.sleep(100);
        // Removing an item from the feed does not delete its Shortcut row: both rows are still
        // stored before the restart.
        assertEquals(2, count("SELECT COUNT(*) FROM Shortcut"));

        // As in the test above, the cleanup time's reappearance is the signal; this time home
        // starts too before the wait.
        prefs.edit().remove("dralalio.launcher.key.LAST_AUTO_CLEANUP_DB_TIME").commit();
        Device.endProcess();
        Device.startProviders();
        startHome();
        for (int i = 0; i < 50 && prefs.getLong("dralalio.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", 0) == 0; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // After the cleanup only News, which the favourites still hold, remains.
        assertEquals(1, count("SELECT COUNT(*) FROM Shortcut WHERE label = 'News'"));
        assertEquals(1, count("SELECT COUNT(*) FROM Shortcut"));
    }

    @Test
    public void lastWeeksUsageListsEachAppOfTheUsageStatsInTheOrderTheManagerGives() throws Exception {
        // Two apps used this week, as UsageStatsManager keeps them.
        long now = System.currentTimeMillis();
        UsageStatsManager manager = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class);
        String[] apps = {"org.example.mail", "org.example.camera"};
        // For i = 0 and 1: mail last used 1 hour ago with 600,000 ms (10 minutes) in the
        // foreground, camera 2 hours ago with 20 minutes; both span the last three days.
        for (int i = 0; i < apps.length; i++) {
            shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(apps[i]).setFirstTimeStamp(now - 3 * 86_400_000L).setLastTimeStamp(now - 60_000L)
                    .setLastTimeUsed(now - (i + 1) * 3_600_000L).setTotalTimeInForeground((i + 1) * 600_000L).build());
        }
        startHome();
        // SettingsRowsTest's helpers open Settings, then its Advanced page, and tap a row by its
        // label.
        SettingsActivity settings = SettingsRowsTest.openSettings(home, "Advanced");
        SettingsRowsTest.tap(settings, "Last week's usage");
        View homeRoot = home.getWindow().getDecorView();
        // Each pass looks for the title in the latest dialog, or in home's window while there is
        // no dialog, at most 50 times.
        for (int i = 0; i < 50 && find(ShadowDialog.getLatestDialog() == null ? homeRoot : ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Last week's usage") == null; i++) {
            Start.settle(homeRoot);
        }
        // One line an app, its package and when it was last used, in the order of the manager's answer.
        StringBuilder lines = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault());
        // The expected body is built from the manager's own answer over the last 7 days, so the
        // order asserted is the order the manager returns.
        for (UsageStats stats : manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 7 * 86_400_000L, System.currentTimeMillis())) {
            lines.append(stats.getPackageName()).append(' ').append(format.format(stats.getLastTimeUsed())).append('\n');
        }
        // split drops the trailing empty string, so two apps give exactly 2 lines.
        assertEquals(2, lines.toString().split("\n").length);
        // The dialog shows only its title and one text view holding every line, the trailing
        // newline included.
        assertEquals(Arrays.asList("Last week's usage", lines.toString()), Start.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // It has no buttons: Back closes it.
        ShadowDialog.getLatestDialog().onBackPressed();
        // After Back, the latest dialog is the same one and is no longer showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUsageDumpShowsAndSharesTheLaunchCountsMostUsedFirstAndCountsTheOftenUsedApps() throws Exception {
        // Launch counts as stored: Mail above the threshold of ten (often used), Camera below it.
        startHome();
        // Waits until App holds at least five rows, so the UPDATEs below find the rows they
        // change.
        for (int i = 0; i < 50 && count("SELECT COUNT(*) FROM App") < 5; i++) Start.settle(home.getWindow().getDecorView());
        Start.settle(home.getWindow().getDecorView());
        database().execSQL("UPDATE App SET usage = ? WHERE package_name = ?", new Object[] {3, "org.example.camera"});
        database().execSQL("UPDATE App SET usage = ? WHERE package_name = ?", new Object[] {12, "org.example.mail"});
        // The new process starts over the changed launch counts.
        Device.endProcess();
        Device.startProviders();
        startHome();
        View homeRoot = home.getWindow().getDecorView();
        for (int i = 0; i < 50 && find(homeRoot, "Mail") == null; i++) Start.settle(homeRoot);
        SettingsActivity settings = SettingsRowsTest.openSettings(home, "Advanced");
        SettingsRowsTest.tap(settings, "Dump usage");
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) Start.settle(homeRoot);
        Dialog dump = ShadowDialog.getLatestDialog();
        // Worked through: mail's 12 is over 10, so often is 1; camera's 3 makes occasionally 1;
        // the other three apps make rarely 3. The list names the two at least occasionally used
        // apps, the higher count first, with titles taken from the item repository.
        String text = "Number of ... used apps: \noften: 1 \noccasionally: 1\nrarely: 3\n\n"
                + "At least occasionally used (usage > 10 means often used):\n" + title("org.example.mail") + " (12)\n"
                + title("org.example.camera") + " (3)";
        assertEquals(Arrays.asList("Dump usage", text, "Cancel", "Share"), Start.visibleTexts(dump.getWindow().getDecorView()));
        ((AlertDialog) dump).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Share, the positive button, starts an intent from the application that carries the
        // actual share intent in EXTRA_INTENT.
        Intent share = shadowOf(home.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theUsageIdRowShowsTheIdAndItsResetGivesANewOne() throws Exception {
        startHome();
        // The id before the dialog opens; it is compared with the dialog text, the clipboard, and
        // the id after Reset.
        String usageId = new UsageId(prefs).toString();
        SettingsActivity settings = SettingsRowsTest.openSettings(home, "Advanced");
        SettingsRowsTest.tap(settings, "Usage ID");
        View homeRoot = home.getWindow().getDecorView();
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) Start.settle(homeRoot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Title, the id, then Reset and Copy, which are the negative and positive buttons.
        assertEquals(Arrays.asList("UsageId", usageId, "Reset", "Copy"), Start.visibleTexts(dialog.getWindow().getDecorView()));
        // Copy puts the id on the clipboard; opened again, Reset gives a new one.
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(usageId, home.getSystemService(android.content.ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        SettingsRowsTest.tap(settings, "Usage ID");
        // Waits until the latest dialog is no longer the first one.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == dialog; i++) Start.settle(homeRoot);
        dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Reset, the negative button, leaves a different id in the preferences.
        assertTrue(!usageId.equals(new UsageId(prefs).toString()));
    }

    @Test
    public void offlineTheTakeoutOffersRetryWhichReachesTheStandInOnceTheNetworkIsBack() throws Exception {
        prefs.edit().putBoolean("dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", true).commit();
        startHome();
        // Offline: no network, and the stand-in out of reach.
        int port = Integer.parseInt(server.address().substring(server.address().lastIndexOf(':') + 1));
        server.stop();
        shadowOf(home.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Dialog retry = requestTakeout();
        // The answer shows the app's no-network message, read from its resources.
        assertTrue(Start.visibleTexts(retry.getWindow().getDecorView()).contains(home.getString(R.string.error_no_network)));

        // With the network back, Retry reaches the stand-in, which answers that it holds nothing.
        server = BackendServer.start(port);
        Device.goOnline();
        ((AlertDialog) retry).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Retry is the positive button; the loop waits, at most 50 settles, for a new dialog to
        // replace it.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == retry; i++) Start.settle(home.getWindow().getDecorView());
        assertEquals(Arrays.asList("Request my data", "No data has been processed for this device.", "OK"),
                Start.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** Settings, Advanced, Analytics, the wellbeing row, its takeout row and the request: the answer's dialog. */
    private Dialog requestTakeout() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        Start.settle(root);
        ((RecyclerView) settings.findViewById(R.id.recycler_view)).getChildAt(3).performClick();
        Start.settle(root);
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        // find only walks views that exist, so the list scrolls to its last adapter position to
        // lay out the rows at its end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Start.settle(root);
        click(root, "Analytics");
        // From Analytics on, the screens and dialogs are searched for under home's window, not the
        // settings window.
        View homeRoot = home.getWindow().getDecorView();
        click(homeRoot, "Digital wellbeing initiative");
        click(homeRoot, "Request my data");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The confirmation's positive button sends the request; the loop waits for the answer
        // dialog to replace it.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == ask; i++) Start.settle(homeRoot);
        settings.finish();
        return ShadowDialog.getLatestDialog();
    }

    /** The title of the item repository's app of the package. */
    private static String title(String packageName) {
        // Skips null entries and returns the first title whose host package matches, or null when
        // none does.
        for (app.launcher.AppEntry2 app : ((app.launcher.ItemRepository) KoinJavaComponent.get(app.launcher.ItemRepository.class)).getApps()) {
            if (app != null && app.getHost().packageName.equals(packageName)) return app.getTitle();
        }
        return null;
    }

    /** Clicks the row that shows text, and lets the screen settle. */
    static void click(View root, String text) throws Exception {
        // The text may sit in a view that takes no clicks, so the loop climbs to the first
        // clickable ancestor.
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        Start.settle(root);
    }
}
