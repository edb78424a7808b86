package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.launcher.AppEntry2;
import app.launcher.ItemRepository;
import backendstub.BackendServer;
import dralalio.launcher.icon.CustomIconUploadWorker;
import dralalio.launcher.ui.HomeActivity;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A custom icon picked for an app is drawn on home and waits in the database until CustomIconUploadWorker posts it. */
@RunWith(RobolectricTestRunner.class)
// Home's rows in its font are taller: a taller screen shows the rows the tests read.
@Config(qualifiers = "h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomIconUploadTest {
    private BackendServer server;
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        BackendTest.startHomeOnline(server);
    }

    @After
    public void stop() {
        io.shutdown();
        Device.endProcess();
        server.stop();
    }

    @Test
    public void anIconPickedForMailIsDrawnOnHomeAndPostedOnceFromBehindTheSessionCheck() throws Exception {
        // Mail's sheet: Edit icon or name, Edit icon, then the pack: its page lists its icon, and a
        // tap picks it.
        Context context = RuntimeEnvironment.getApplication();
        LookTest.installIconPack();
        HomeActivity home = SettingsRowsTest.shownHome(null);
        View root = home.getWindow().getDecorView();
        Map<String, Bitmap> before = LookTest.icons(root);
        Start.row(Start.find(root, "Mail")).performLongClick();
        Start.settle(root);
        for (String each : new String[] {"Advanced", "Edit icon or name"}) {
            Start.row(Start.find(root, each)).performClick();
            Start.settle(root);
        }
        // The dialog's button and the sheet's pack are the last views of their texts (a title, and
        // the pack's app on home, come first).
        last(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Edit icon").performClick();
        Start.settle(root);
        Start.row(last(root, "Blue Icons")).performClick();
        Start.settle(root);
        Start.row(Start.find(root, "Blue Mail")).performClick();
        Start.settle(root);
        home.onBackPressed();
        Start.settle(root);
        AppEntry2 app = null;
        for (AppEntry2 each : KoinJavaComponent.<ItemRepository>get(ItemRepository.class).getApps()) {
            if (each != null && "Mail".contentEquals(each.getTitle())) app = each;
        }
        // Home draws Mail from the picked icon and the other apps as before; the upload waits.
        LookTest.assertDrawnFromThePack(root, before);
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("CustomIconUploadWork.OneTime").get().size());

        // The worker's post is called past its session check (no purchase is stored, so doWork itself fails).
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, io, new WorkManagerTaskExecutor(io), null, null, null);
        CustomIconUploadWorker worker = new CustomIconUploadWorker(context, params);
        assertEquals(ListenableWorker.Result.success(), io.submit(worker::uploadPending).get());
        assertEquals(1, server.held("custom-icons").size());
        String posted = server.held("custom-icons").get(0);
        assertTrue(posted, posted.contains(app.getPackageName().packageName));

        // Once posted it is marked uploaded and not sent again.
        assertEquals(ListenableWorker.Result.success(), io.submit(worker::uploadPending).get());
        assertEquals(1, server.held("custom-icons").size());
    }

    /** The last shown view of the text (in drawing order). */
    static View last(View view, String text) {
        View found = null;
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) found = view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = last(((ViewGroup) view).getChildAt(i), text);
                if (inner != null) found = inner;
            }
        }
        return found;
    }
}
