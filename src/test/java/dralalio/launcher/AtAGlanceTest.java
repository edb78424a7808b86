package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.launcher.ActionScope;
import app.launcher.AtAGlanceState;
import app.launcher.BillingState;
import app.launcher.DialogBuilderHelper;
import app.launcher.CalendarEventsReceiver;
import app.launcher.OnboardingType;
import app.launcher.Prompt;
import app.launcher.QuickAction;
import app.launcher.GeoPoint;
import app.launcher.WeatherCache;
import app.launcher.WeatherLoader;
import app.launcher.WeatherPrefs;
import app.launcher.WeatherSettingClickListener;
import app.launcher.WeatherLocationUpdater;
import app.launcher.WeatherTimeline;
import backendstub.BackendServer;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.ui.PermissionUsageActivity;
import dralalio.launcher.purchase.ui.PurchaseProActivity;
import dralalio.launcher.settings.SettingsActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void theWeatherLoadedForAPlaceShowsOnTheTileAndTheCacheServesItWithoutAnotherRequest() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            HomeActivity home = startWithWeatherOn(server);
            View root = home.getWindow().getDecorView();
            WeatherLocationUpdater updater = KoinJavaComponent.get(WeatherLocationUpdater.class);
            GeoPoint place = new GeoPoint(40f, 16f);

            // Unpaid, the updater's fetch sends nothing: its loader finds no stored purchase token.
            assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    WeatherLocationUpdater.Companion.fetchWeatherData(updater, place, continuation)));
            assertTrue(server.held("weather2").isEmpty());

            // From behind the Pro gate (the loader's token check): the request for the place; the
            // updater shows the answer, the stand-in's for that place (30 degrees less half the
            // latitude: 10 °C, which the US locale shows as 50 °F).
            updater.setCurrentWeather((WeatherTimeline) new WeatherLoader(updater, place, "en", null).send("token"));
            Start.settle(root);
            assertEquals("50\u00b0", temperature(home));
            assertEquals(Collections.singletonList("lat=40.0&long=16.0&lang=en"), server.held("weather2"));

            // A new process within the cache time: the updater starts from the answer the loader
            // kept (cache weather2), and the tile shows it with no second request.
            Device.endProcess();
            Device.startProviders();
            home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
            root = home.getWindow().getDecorView();
            for (int i = 0; i < 50 && !"50\u00b0".equals(temperature(home)); i++) {
                Start.settle(root);
            }
            assertEquals("50\u00b0", temperature(home));
            assertEquals(1, server.held("weather2").size());

            // The kept answer serves for twelve hours, then it is dropped.
            WeatherCache cache = (WeatherCache) KoinJavaComponent.get(WeatherCache.class);
            File file = new File(context.getCacheDir(), "weather2");
            file.setLastModified(System.currentTimeMillis() - 11 * 3_600_000L);
            assertNotNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> cache.load(continuation)));
            file.setLastModified(System.currentTimeMillis() - 13 * 3_600_000L);
            assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> cache.load(continuation)));
            assertFalse(file.exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theWeatherTurnedOffAndOnAgainOnTheHomeWidgetSheetShowsOnTheTileAgain() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            HomeActivity home = startWithWeatherOn(server);
            View root = home.getWindow().getDecorView();
            // From behind the Pro gate (the loader's token check), as above: the tile shows the answer.
            WeatherLocationUpdater updater = KoinJavaComponent.get(WeatherLocationUpdater.class);
            updater.setCurrentWeather((WeatherTimeline) new WeatherLoader(updater, new GeoPoint(40f, 16f), "en", null).send("token"));
            Start.settle(root);
            assertTrue(Start.visibleTexts(root).contains("50\u00b0"));
            // Off on the sheet, the tile hides it; on again, it shows the updater's answer.
            openSheetEntry(home, R.string.at_a_glance_weather);
            assertFalse(Start.visibleTexts(root).contains("50\u00b0"));
            openSheetEntry(home, R.string.at_a_glance_weather);
            assertTrue(Start.visibleTexts(root).contains("50\u00b0"));
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void onABrazilianPortugueseDeviceTheWeatherIsAskedForInBrazilianPortuguese() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            HomeActivity home = startWithWeatherOn(server);
            // The updater's fetch, as above, picks the weather's language from the device's locale
            // and keeps it.
            WeatherLocationUpdater updater = KoinJavaComponent.get(WeatherLocationUpdater.class);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    WeatherLocationUpdater.Companion.fetchWeatherData(updater, new GeoPoint(40f, 16f), continuation));
            assertEquals("pt_br", home.getSharedPreferences(home.getPackageName() + "_preferences", 0)
                    .getString("dralalio.launcher.key.WEATHER_LANGUAGE", null));
        } finally {
            server.stop();
        }
    }

    /** Home, online with the backend stand-in, with the weather switched on as behind its Pro toggle. */
    private static HomeActivity startWithWeatherOn(BackendServer server) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putBoolean("dralalio.launcher.key.WEATHER_ENABLED", true).commit();
        HomeActivity home = BackendTest.startHomeOnline(server);
        Start.settle(home.getWindow().getDecorView());
        return home;
    }

    private static String temperature(HomeActivity home) {
        TextView view = home.findViewById(R.id.weather_temperature);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void theTileShowsTheNextEventAndTheAgendaListsThemOnceTheCalendarMayBeRead() throws Exception {
        // A zone where it is about eight in the morning now, so the events below fall on one day.
        int offset = (int) Math.floorMod(8 - System.currentTimeMillis() / 3_600_000L % 24, 24L);
        offset = offset > 12 ? offset - 24 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(offset == 0 ? "Etc/GMT" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset)));
        Context context = RuntimeEnvironment.getApplication();
        // The calendar's events switched on, as behind the Pro toggle; two events in the provider,
        // the later one stored first.
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true).commit();
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        long now = System.currentTimeMillis();
        calendar.add(1, "Lunch", now + 2 * 3_600_000L, now + 3 * 3_600_000L);
        calendar.add(2, "Standup", now + 3_600_000L, now + 5_400_000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        HomeActivity home = startHome();
        List<String> texts = Start.visibleTexts(home.getWindow().getDecorView());
        assertEquals("Standup", ((TextView) home.findViewById(R.id.event_text_primary)).getText().toString());
        assertTrue(texts.contains("Standup"));
        assertFalse(texts.contains("Lunch"));

        // The calendar action (quick action 2) opens the agenda: it lists both events, in order.
        View root = home.getWindow().getDecorView();
        ActionScope scope = home.getLauncherViewModel();
        new QuickAction(scope, 2).performAction(scope, root, null, null);
        for (int i = 0; i < 50 && Start.find(root, "Lunch") == null; i++) {
            Start.settle(root);
        }
        List<String> agenda = Start.visibleTexts((View) Start.row(Start.find(root, "Lunch")).getParent());
        assertTrue(agenda.contains(home.getString(R.string.calendar_dialog_create_event)));
        assertTrue(agenda.indexOf("Standup") >= 0);
        assertTrue(agenda.indexOf("Standup") < agenda.indexOf("Lunch"));

        // A day header opens the calendar app at its day.
        View header = Start.row(((View) Start.row(Start.find(root, "Lunch")).getParent()).findViewById(R.id.date_text_view));
        header.performClick();
        Intent opened = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getData().toString().startsWith("content://com.android.calendar/time/"));
    }

    @Test
    public void anEventWhoseTimeOnTheTileComesWhileHomeIsShownAppearsAtTheNextTick() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true).commit();
        // The tile takes an event from twelve hours before it begins: this one's from 20 seconds on.
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        long opens = System.currentTimeMillis() + 20_000L;
        calendar.add(1, "Dinner", opens + 12 * 3_600_000L, opens + 12 * 3_600_000L + 60_000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        assertFalse(Start.visibleTexts(root).contains("Dinner"));
        // Once that time has come, the system's time tick brings it on the tile.
        Thread.sleep(Math.max(0, opens + 100 - System.currentTimeMillis()));
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Start.settle(root);
        assertTrue(Start.visibleTexts(root).contains("Dinner"));
    }

    @Test
    public void withoutTheCalendarPermissionTheTileAsksForIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The weather switched on too: home starts with both sources of the tile.
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true)
                .putBoolean("dralalio.launcher.key.WEATHER_ENABLED", true).commit();
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        String message = home.getString(R.string.dialog_permission_required_calendar_appointments);
        // Unpaid, the permission prompt stays off home: its rule shows it only with Pro.
        CalendarEventsReceiver receiver = KoinJavaComponent.<AtAGlanceState>get(AtAGlanceState.class).calendarReceiver;
        assertFalse(receiver.accepts(OnboardingType.GRANT_CALENDAR_PERMISSION));
        assertFalse(Start.visibleTexts(root).contains(message));

        // From behind the gate: the prompt's button explains, and its grant button asks for the
        // permission.
        Prompt prompt = receiver.getItemInfo(OnboardingType.GRANT_CALENDAR_PERMISSION, new Prompt.Builder(home.getLauncherViewModel()));
        prompt.getButtonAction().invoke(prompt, root);
        Start.settle(root);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Start.visibleTexts(dialog).contains(message));
        Start.find(dialog, home.getString(R.string.button_grant_permission)).performClick();
        Start.settle(root);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.READ_CALENDAR), java.util.Arrays.asList(request.requestedPermissions));

        // Refused for good (no more rationale): the grant opens the app's settings and the dialog goes.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Start.settle(root);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home.getApplication()).getNextStartedActivity().getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void calendarAccessGrantedLaterShowsTheNextEventOnTheTileAtOnce() throws Exception {
        // The calendar's events stored on by an earlier state, without calendar access yet.
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true).commit();
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        long now = System.currentTimeMillis();
        calendar.add(1, "Standup", now + 3_600_000L, now + 5_400_000L);
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        assertFalse(Start.visibleTexts(root).contains("Standup"));
        // From behind the Pro gate (the prompt shows only with Pro): its button, then Grant, and the
        // system's request granted.
        CalendarEventsReceiver receiver = KoinJavaComponent.<AtAGlanceState>get(AtAGlanceState.class).calendarReceiver;
        Prompt prompt = receiver.getItemInfo(OnboardingType.GRANT_CALENDAR_PERMISSION, new Prompt.Builder(home.getLauncherViewModel()));
        prompt.getButtonAction().invoke(prompt, root);
        Start.settle(root);
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.button_grant_permission)).performClick();
        Start.settle(root);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Start.settle(root);
        assertTrue(Start.visibleTexts(root).contains("Standup"));
    }

    @Test
    public void aTapOnTheTileOpensTheAgendaAndWithoutCalendarAccessOffersTheSettings() throws Exception {
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        long now = System.currentTimeMillis();
        calendar.add(1, "Standup", now + 3_600_000L, now + 5_400_000L);
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        // Without calendar access, a tap on the clock explains, as the calendar action does; its
        // Settings button opens the app's settings.
        home.findViewById(R.id.clock).performClick();
        Start.settle(root);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Start.visibleTexts(dialog).contains(home.getString(R.string.dialog_permission_required_calendar_appointments)));
        Start.find(dialog, home.getString(R.string.pref_title)).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home.getApplication()).getNextStartedActivity().getAction());

        // Allowed there, a tap on the clock opens the agenda with the calendar's events.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        home.findViewById(R.id.clock).performClick();
        for (int i = 0; i < 50 && Start.find(root, "Standup") == null; i++) {
            Start.settle(root);
        }
        assertNotNull(Start.find(root, home.getString(R.string.calendar_dialog_create_event)));
        assertNotNull(Start.find(root, "Standup"));
    }

    @Test
    public void unpaidTheHomeWidgetSheetsCalendarEntryOffersProAndTurnsNothingOn() throws Exception {
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        long now = System.currentTimeMillis();
        calendar.add(1, "Standup", now + 3_600_000L, now + 5_400_000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        // Unpaid, the enable dialog's primary button is the purchase button, not Enable: it opens the
        // purchase screen and turns nothing on, so home shows no event.
        openCalendarEntry(home);
        TextView primary = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.purchase_pro_unlock_feature), primary.getText().toString());
        primary.performClick();
        Start.settle(root);
        assertEquals(PurchaseProActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.getSharedPreferences(home.getPackageName() + "_preferences", 0).getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false));
        assertFalse(Start.visibleTexts(root).contains("Standup"));
    }

    @Test
    public void withProEnableWithoutCalendarAccessGrantedAtTheFirstAskShowsTheNextEventOnTheTile() throws Exception {
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        long now = System.currentTimeMillis();
        calendar.add(1, "Standup", now + 3_600_000L, now + 5_400_000L);
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        // With Pro (the test's own call), Enable asks the system for calendar access, granted at once.
        KoinJavaComponent.<DialogBuilderHelper>get(DialogBuilderHelper.class).getPurchaseState()
                .set(new BillingState(true, false, false, false, false));
        openCalendarEntry(home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Start.settle(root);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.READ_CALENDAR), java.util.Arrays.asList(request.requestedPermissions));
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Start.settle(root);
        assertTrue(home.getSharedPreferences(home.getPackageName() + "_preferences", 0).getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false));
        assertTrue(Start.visibleTexts(root).contains("Standup"));
    }

    @Test
    public void theHomeWidgetSheetsWeatherEntryTurnsTheWeatherOnAndAsksForAPlace() throws Exception {
        HomeActivity home = startHome();
        openSheetEntry(home, R.string.at_a_glance_weather);
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Start.visibleTexts(dialog).contains(home.getString(R.string.pref_weather)));
    }

    /** Settings, Features, Home widget: a tap on the sheet's calendar entry. */
    private static void openCalendarEntry(HomeActivity home) throws Exception {
        openSheetEntry(home, R.string.at_a_glance_calendar);
    }

    /** Settings, Features, Home widget: a tap on the sheet's entry of the given title. */
    private static void openSheetEntry(HomeActivity home, int title) throws Exception {
        SettingsActivity settings = SettingsRowsTest.openSettings(home, "Features");
        SettingsRowsTest.tap(settings, settings.getString(R.string.pref_category_home_widget));
        // The sheet shows over the activity whose dialogs the launcher's component shows.
        String entry = settings.getString(title);
        View found = Start.find(settings.getWindow().getDecorView(), entry);
        Start.row(found != null ? found : Start.find(home.getWindow().getDecorView(), entry)).performClick();
        Start.settle(home.getWindow().getDecorView());
    }

    @Test
    public void thePermissionUsageScreenExplainsTheCalendarsUseAndOkClosesIt() throws Exception {
        startHome();
        Context context = RuntimeEnvironment.getApplication();
        // The device's calendar permission group, as the system defines it.
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = "android.permission-group.CALENDAR";
        group.packageName = "android";
        group.nonLocalizedLabel = "Calendar";
        shadowOf(context.getPackageManager()).addPermissionGroupInfo(group);

        // The system's permission manager asks the launcher why it uses the calendar.
        Intent usage = new Intent("android.intent.action.VIEW_PERMISSION_USAGE").setPackage(context.getPackageName())
                .putExtra("android.intent.extra.PERMISSION_GROUP_NAME", group.name);
        assertEquals(PermissionUsageActivity.class.getName(), context.getPackageManager().resolveActivity(usage, 0).activityInfo.name);
        PermissionUsageActivity activity = Robolectric.buildActivity(PermissionUsageActivity.class,
                usage.setClass(context, PermissionUsageActivity.class)).setup().get();
        Start.settle(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Start.visibleTexts(dialog.getWindow().getDecorView())
                .containsAll(java.util.Arrays.asList("Calendar", activity.getString(R.string.permission_details_calendar))));
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Start.settle(activity.getWindow().getDecorView());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlaceTypedInTheWeatherDialogBecomesTheWeathersPlace() throws Exception {
        // The weather switched on for a place, as behind its Pro toggle.
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putBoolean("dralalio.launcher.key.WEATHER_ENABLED", true).putString("dralalio.launcher.key.WEATHER_LOCATION_NAME", "Rome")
                .putFloat("dralalio.launcher.key.WEATHER_LOCATION_LAT", 41.9f).putFloat("dralalio.launcher.key.WEATHER_LOCATION_LONG", 12.5f).commit();
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        // Unpaid, the weather dialog (the weather prompt's button) holds no place rows: the weather
        // is on only with Pro.
        WeatherPrefs weather = KoinJavaComponent.get(WeatherPrefs.class);
        weather.showWeatherDialog();
        Start.settle(root);
        assertFalse(Start.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Rome"));
        ShadowDialog.getLatestDialog().dismiss();
        // From behind the gate, the place row asks where the weather is for, and a fixed place
        // asks for one.
        new WeatherSettingClickListener(weather, 0).onClick(new View(home));
        Start.settle(root);
        Start.row(Start.find(root, home.getString(R.string.weather_location_fixed))).performClick();
        Start.settle(root);
        // The fixed-place dialog: its other button asks for a place.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Start.settle(root);

        // Typed as "latitude longitude", the place is offered as it is, and OK saves it.
        Dialog typed = ShadowDialog.getLatestDialog();
        ((TextView) typed.findViewById(R.id.location_input)).setText("48.2 16.4");
        ((AlertDialog) typed).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Start.settle(root);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Start.settle(root);
        assertEquals(new GeoPoint(48.2f, 16.4f), weather.getSavedLocation());
    }

    /** The calendar provider's instances, in a table that answers the query as it is asked. */
    public static final class CalendarStandIn extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE Instances (event_id INTEGER, title TEXT, begin INTEGER, end INTEGER, startDay INTEGER,"
                    + " endDay INTEGER, allDay INTEGER, selfAttendeeStatus INTEGER, calendar_id INTEGER, eventLocation TEXT,"
                    + " displayColor INTEGER)");
            return true;
        }

        void add(long id, String title, long begin, long end) {
            ContentValues row = new ContentValues();
            row.put("event_id", id);
            row.put("title", title);
            row.put("begin", begin);
            row.put("end", end);
            row.put("startDay", android.text.format.Time.getJulianDay(begin, 0));
            row.put("endDay", android.text.format.Time.getJulianDay(end, 0));
            row.put("allDay", 0);
            row.put("selfAttendeeStatus", 1);
            row.put("calendar_id", 1);
            db.insert("Instances", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("Instances", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
