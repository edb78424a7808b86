package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.launcher.AppEntry2;
import app.launcher.FeedItemModel;
import app.launcher.IconPackRef;
import app.launcher.ItemRepository;
import app.launcher.ResourceResolver;
import backendstub.BackendServer;
import dralalio.launcher.core.LauncherApplication;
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
        // The pick arrives as the custom icon page hands it on (CustomIconItem.updateIcon): the
        // pack's blue drawable for Mail, to the icon pack controller.
        Context context = RuntimeEnvironment.getApplication();
        LookTest.installIconPack();
        View root = SettingsRowsTest.shownHome(null).getWindow().getDecorView();
        Map<String, Bitmap> before = LookTest.icons(root);
        AppEntry2 app = null;
        for (AppEntry2 each : KoinJavaComponent.<ItemRepository>get(ItemRepository.class).getApps()) {
            if (each != null && "Mail".contentEquals(each.getTitle())) app = each;
        }
        ResourceResolver pack = new ResourceResolver(context, context.getPackageManager().getResourcesForApplication(LookTest.PACK), LookTest.PACK);
        int blue = pack.getResources().getIdentifier("blue_mail", "drawable", LookTest.PACK);
        LauncherApplication.Companion.getComponent(context).widgetHost
                .loadIconPackIcons(app, new IconPackRef(new FeedItemModel(pack, blue), pack.getDrawable(blue)));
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
}
