package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

/** Usage data: takeout, the overuse survey, the database upkeep, screen time and votes. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    private BackendServer server;
    private HomeActivity home;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        Device.goOnline();
        Device.startProviders();
        Device.install("stubs/apps.txt");
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        prefs.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1)
                .putString("dralalio.launcher.key.BACKEND_ADDRESS", server.address()).commit();
    }

    private void startHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        Start.settle(home.getWindow().getDecorView());
    }

    private static SupportSQLiteDatabase database() {
        return ((Database) KoinJavaComponent.get(Database.class)).getOpenHelper().getWritableDatabase();
    }

    private static int count(String sql) {
        try (Cursor cursor = database().query(sql)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @After
    public void stop() {
        Device.endProcess();
        server.stop();
    }

    @Test
    public void takeoutFromTheWellbeingRowShowsTheCodesMessageThenTheStandInsLink() throws Exception {
        prefs.edit().putBoolean("dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", true).commit();
        startHome();
        Dialog answer = requestTakeout();
        assertEquals(Arrays.asList("Request my data", "No data has been processed for this device.", "OK"),
                Start.visibleTexts(answer.getWindow().getDecorView()));
        ((AlertDialog) answer).getButton(Dialog.BUTTON_POSITIVE).performClick();

        // Once the stand-in holds a report of this usage id, the answer links to it.
        HttpClient http = KoinJavaComponent.get(HttpClient.class);
        String usageId = new UsageId(prefs).toString();
        http.execute(http.postJson("https://reports.example/api/usage-report", new UsageReport(usageId, 497, 2L, 1L, 2L, 0, 0,
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList()), UsageReport.Companion.serializer(), false));
        answer = requestTakeout();
        assertEquals(Arrays.asList("Request sent", "Your data will be sent to you once it is ready.", "Cancel", "Learn more"),
                Start.visibleTexts(answer.getWindow().getDecorView()));
        ((AlertDialog) answer).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        try (Response held = http.connect(new Request.Builder().url(link.getDataString()).build())) {
            assertTrue(held.body().string().contains(usageId));
        }
    }

    /** Settings, Advanced, Analytics, the wellbeing row, its takeout row and the request: the answer's dialog. */
    private Dialog requestTakeout() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        Start.settle(root);
        ((RecyclerView) settings.findViewById(R.id.recycler_view)).getChildAt(3).performClick();
        Start.settle(root);
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Start.settle(root);
        click(root, "Analytics");
        View homeRoot = home.getWindow().getDecorView();
        click(homeRoot, "Digital wellbeing initiative");
        click(homeRoot, "Request my data");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == ask; i++) Start.settle(homeRoot);
        settings.finish();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the row that shows text, and lets the screen settle. */
    static void click(View root, String text) throws Exception {
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        Start.settle(root);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
