package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.launcher.AppEntry2;
import app.launcher.IconSaver;
import app.launcher.ItemRepository;
import backendstub.BackendServer;
import dralalio.launcher.icon.CustomIconUploadWorker;
import dralalio.launcher.ui.HomeActivity;

import java.util.Collections;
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
import org.robolectric.RuntimeEnvironment;

/** A custom icon picked for an app waits in the database until CustomIconUploadWorker posts it. */
@RunWith(RobolectricTestRunner.class)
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
    public void thePickedIconIsPostedOnceFromBehindTheSessionCheck() throws Exception {
        // The pick is saved as IconSelectionApplyJob saves it; the worker's post is called past its
        // session check (no purchase is stored, so doWork itself fails).
        Context context = RuntimeEnvironment.getApplication();
        ItemRepository items = KoinJavaComponent.get(ItemRepository.class);
        AppEntry2 app = items.getApps().get(0);
        IconSaver saver = KoinJavaComponent.get(IconSaver.class);
        byte[] icon = {1, 2, 3, 4, 5};
        io.submit(() -> saver.saveIcon(app.getPackageName(), "ic_mail", "org.example.pack", icon, 5, "org.example.pack")).get();

        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, io, new WorkManagerTaskExecutor(io), null, null, null);
        CustomIconUploadWorker worker = new CustomIconUploadWorker(context, params);
        assertEquals(ListenableWorker.Result.success(), io.submit(worker::uploadPending).get());
        assertEquals(1, server.held("custom-icons").size());
        String posted = server.held("custom-icons").get(0);
        assertTrue(posted, posted.contains(Base64.encodeToString(icon, Base64.NO_WRAP)));
        assertTrue(posted, posted.contains(app.getPackageName().packageName));

        // Once posted it is marked uploaded and not sent again.
        assertEquals(ListenableWorker.Result.success(), io.submit(worker::uploadPending).get());
        assertEquals(1, server.held("custom-icons").size());
    }
}
