/*
 * Runs the launcher's HTTP client, server client, weather service and usage-report manager, all
 * taken from Koin, against a local BackendServer. start brings up a fresh server and the home
 * screen before each test, and stop tears both down after it. Each test posts or triggers
 * requests, then checks what the server reports as held for an endpoint, or the HTTP code in the
 * HttpException thrown. The run helper lets these Java tests call Kotlin suspend functions by
 * blocking until they finish.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import app.launcher.GeoPoint;
import app.launcher.HttpClient;
import app.launcher.ServerClient;
import app.launcher.TakeoutRequestResponseStatus;
import app.launcher.UsageId;
import app.launcher.WeatherService;
import b.UsageReportManager;
import backendstub.BackendServer;
import dralalio.launcher.backend.model.common.CheckSkuRequest;
import dralalio.launcher.backend.model.common.CustomIconInfo;
import dralalio.launcher.backend.model.common.TakeoutRequestOkResponse;
import dralalio.launcher.backend.model.common.UsageReport;
import dralalio.launcher.backend.model.common.WeatherResponse;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.util.HttpException;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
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

/** The app's backend calls, pointed by the BACKEND_ADDRESS setting at the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Each test gets its own server, so the held counts asserted below start from that test's
        // own posts.
        server = BackendServer.start(0);
        startHomeOnline(server);
    }

    /** Home after its first run, online, with the app's backend pointed at the given stand-in. */
    static HomeActivity startHomeOnline(BackendServer server) throws Exception {
        Device.goOnline();
        Device.startProviders();
        Device.install("stubs/apps.txt");
        Context context = RuntimeEnvironment.getApplication();
        // The prefs file name and mode 0 match the default shared preferences, and commit() is
        // synchronous, so both keys are stored before the activity below is built.
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1)
                .putString("dralalio.launcher.key.BACKEND_ADDRESS", server.address()).commit();
        // The MAIN/HOME intent launches HomeActivity as the home screen, and setup() drives it
        // through create, start and resume before returning it.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
    }

    @After
    public void stop() {
        Device.endProcess();
        server.stop();
    }

    @Test
    public void theAppsCallsReachTheServerWhichRefusesPurchases() throws Exception {
        // A usage report posted as its worker posts it is held; the purchase checks are refused.
        HttpClient http = KoinJavaComponent.get(HttpClient.class);
        // The last argument is false here; only the custom-icons test passes true, and that is the
        // request whose -APITOKEN header it looks for.
        http.execute(http.postJson("https://reports.example/api/usage-report", report("u-1"), UsageReport.Companion.serializer(), false));
        assertEquals(1, server.held("usage-report").size());

        ServerClient client = KoinJavaComponent.get(ServerClient.class);
        int code = client.postJson("https://launcher.example/api/check-sku", new CheckSkuRequest("1.sub.pro", "497"), CheckSkuRequest.Companion.serializer(), false);
        // fail() throws an AssertionError, which is not an Exception, so the catch below cannot
        // swallow it. Any other exception type fails the cast to HttpException.
        try {
            client.requireSuccess(code);
            fail("check-sku was accepted");
        } catch (Exception e) {
            assertEquals(403, ((HttpException) e).responseCode);
        }

        // The weather request reaches it, and its answer reads as a forecast for that place.
        WeatherService weather = KoinJavaComponent.get(WeatherService.class);
        // The forecast arrives as a raw JSON string. It is decoded with the default Json instance,
        // and 0.01 is the float tolerance for the temperature.
        String forecast = run((scope, continuation) -> weather.fetchForecast(new GeoPoint(40f, 16f), "en", continuation));
        WeatherResponse answer = Json.Default.decodeFromString(WeatherResponse.Serializer.INSTANCE, forecast);
        assertEquals(10f, answer.getPoints().current.temperature, 0.01f);
    }

    @Test
    public void aPostWithTheApiTokenIsHeldOnlyWhenTheTokenIsTheBodysHash() throws Exception {
        HttpClient http = KoinJavaComponent.get(HttpClient.class);
        List<CustomIconInfo> icons = Collections.singletonList(new CustomIconInfo("org.example.mail", "org.example.mail/.MainActivity", "AAAA", "Mail", 0));
        // The list is serialized with a ListSerializer around the element serializer, and true is
        // passed so the request carries the API token header.
        Request request = http.postJson("https://launcher.example/api/custom-icons", icons,
                BuiltinSerializersKt.ListSerializer(CustomIconInfo.Companion.serializer()), true);
        http.execute(request);
        assertEquals(1, server.held("custom-icons").size());

        String tokenHeader = null;
        // The header is found by its suffix, and the last match wins. The test relies on such a
        // header being present.
        for (String name : request.headers().names()) if (name.endsWith("-APITOKEN")) tokenHeader = name;
        try {
            // newBuilder keeps the same body and header() replaces only the token value, so the
            // body no longer matches its token.
            http.execute(request.newBuilder().header(tokenHeader, "0123456789abcdef0123456789abcdef").build());
            fail("a forged token was accepted");
        } catch (Exception e) {
            assertEquals(401, ((HttpException) e).responseCode);
        }
        // Still one: the rejected post was not held.
        assertEquals(1, server.held("custom-icons").size());
    }

    @Test
    public void takeoutLinksToTheReportsHeldForTheUsageIdAndSaysSoWhileThereAreNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UsageReportManager manager = KoinJavaComponent.get(UsageReportManager.class);
        try {
            // No report has been posted yet, so takeout is refused with NoDataToProcess rather
            // than returning a link.
            run((scope, continuation) -> manager.requestTakeout(continuation));
            fail("takeout answered with nothing held");
        } catch (UsageReportManager.TakeoutRequestException e) {
            assertEquals(TakeoutRequestResponseStatus.NoDataToProcess, e.getResponse().getStatus());
        }

        // Built from the same preferences, this is the id the manager sends, and the assertions
        // below depend on that.
        String usageId = new UsageId(context.getSharedPreferences(context.getPackageName() + "_preferences", 0)).toString();
        HttpClient http = KoinJavaComponent.get(HttpClient.class);
        // A report under another id is posted first, so the check at the end shows takeout returns
        // only the reports for this device's id.
        http.execute(http.postJson("https://reports.example/api/usage-report", report("another-id"), UsageReport.Companion.serializer(), false));
        http.execute(http.postJson("https://reports.example/api/usage-report", report(usageId), UsageReport.Companion.serializer(), false));
        TakeoutRequestOkResponse answer = run((scope, continuation) -> manager.requestTakeout(continuation));
        // try-with-resources closes the response after its body is read.
        try (Response held = http.connect(new Request.Builder().url(answer.getUrl()).build())) {
            String body = held.body().string();
            assertTrue(body.contains(usageId));
            assertTrue(!body.contains("another-id"));
        }
    }

    @Test
    public void optedInTheWeeklyWorkPostsTheReportOfTheStoredRows() throws Exception {
        // A device whose last report went out a while ago: an app launched since, and a
        // notification recorded.
        Context context = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        // Setting the next report time a minute in the past makes a report due as soon as
        // analytics is turned on.
        prefs.edit().putLong("dralalio.launcher.key.NEXT_USAGE_REPORT_TIME", System.currentTimeMillis() - 60_000L).commit();
        dralalio.launcher.savesystem.Database database = KoinJavaComponent.get(dralalio.launcher.savesystem.Database.class);
        app.launcher.ItemRepository items = KoinJavaComponent.get(app.launcher.ItemRepository.class);
        app.launcher.AppEntry2 camera = null;
        // The camera comes from the apps installed from stubs/apps.txt. If it is missing, camera
        // stays null and the next line throws.
        for (app.launcher.AppEntry2 app : items.getApps()) if (app.getHost().packageName.equals("org.example.camera")) camera = app;
        database.historyStore().insert(new app.launcher.UsageStats(System.currentTimeMillis() - 1000L, 0, 0, camera.getItemKey(), 0));
        database.profileDao().insert(new app.launcher.NotificationEntity("0|org.example.mail|1", "org.example.mail", 0L,
                System.currentTimeMillis() - 2000L, 0L, System.currentTimeMillis() - 1500L, 0, "inbox", null, "Inbox", 3, null, 2, "email", null, 0));

        // A favourite, stored by the item tree, is no report event: the upload leaves it.
        ((app.launcher.NodeTree) KoinJavaComponent.get(app.launcher.NodeTree.class)).favorites.setItems(Collections.singletonList(camera), true);
        // The favourites write lands in the database asynchronously, so this polls up to 50 times
        // at 100 ms, about 5 s, until the row appears.
        for (int i = 0; i < 50 && database.getDao().queryRange(4, 0).isEmpty(); i++) Thread.sleep(100);

        // Opting in schedules the weekly upload, which WorkManager runs with a network there.
        ((UsageReportManager) KoinJavaComponent.get(UsageReportManager.class)).setAdvancedUsageAnalyticsEnabled(true);
        // Once the upload has run, the stored report time changes from this value, and that change
        // is what the loop waits for.
        long reportTime = prefs.getLong("dralalio.launcher.key.NEXT_USAGE_REPORT_TIME", 0L);
        for (int i = 0; i < 100 && prefs.getLong("dralalio.launcher.key.NEXT_USAGE_REPORT_TIME", 0L) == reportTime; i++) {
            // Idling the main looper lets work posted to the main thread run. With the sleeps, the
            // wait is bounded at about 100 × 100 ms = 10 s.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        List<String> held = server.held("usage-report");
        assertEquals(1, held.size());
        String report = held.get(0);
        assertTrue(report.contains(new UsageId(prefs).toString()));
        // The held report is its JSON body, so the launch and the notification are matched as JSON
        // fragments.
        assertTrue(report.contains("\"launches\":[{\"packageName\":\"org.example.camera\""));
        assertTrue(report.contains("\"notifications\":[{\"packageName\":\"org.example.mail\""));
        // The favourite row is unchanged after the upload.
        assertEquals(Collections.singletonList(camera.getItemKey()), database.getDao().queryRange(4, 0));

        // Opting out gives a new usage id and cancels the weekly work.
        String usageId = new UsageId(prefs).toString();
        ((UsageReportManager) KoinJavaComponent.get(UsageReportManager.class)).setAdvancedUsageAnalyticsEnabled(false);
        // This runs the main-thread work queued by opting out before the usage id is read again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(!usageId.equals(new UsageId(prefs).toString()));
        // get() blocks on the future for the unique work's infos, and the first entry's state is
        // checked.
        assertEquals(androidx.work.WorkInfo.State.CANCELLED, androidx.work.WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork("UsageReportUploadWork.Weekly").get().get(0).getState());
    }

    private static UsageReport report(String usageId) {
        // Every field but the usage id is fixed, so callers differ only in whose report the server
        // holds.
        return new UsageReport(usageId, 497, 2L, 1L, 2L, 0, 0, Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    private static <T> T run(Function2<CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws Exception {
        // Exceptions thrown inside the block propagate out of runBlocking. That is how
        // TakeoutRequestException reaches the test's catch, and the result is cast to T unchecked.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}
