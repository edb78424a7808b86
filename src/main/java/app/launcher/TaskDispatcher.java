/*
 * Routes many unrelated callbacks through one class: each constructor stores a target object and a
 * kind code, and every callback method switches on kind, or assumes one, then casts the target
 * back to its concrete type. Branches refresh config listeners, queue a token dialog, delete a
 * session's files, release a latch, group cursor rows by id, send a gzip-compressed JSON POST and
 * map its outcome to a response, or read a provider or dispatch pending events. A callback must
 * run on an instance from the matching constructor, or its cast throws ClassCastException.
 */
package app.launcher;

import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import com.google.firebase.inject.Provider;

import android.database.Cursor;
import android.util.Log;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class TaskDispatcher
implements Transformer, ResultCallback5, SeekBarPreference.SeekBarOwner, BlockRunner.Block, EventTable.Callback, Executable, Continuation2
{
    /**
     * Set once by the constructor; it chooses the branch in each switch and so fixes which
     * concrete type the target is cast to.
     */
    public final int kind;
    /**
     * Runtime type matches the kind chosen by the constructor that stored it.
     */
    public final Object target;


    @Override
    public Task apply(Object obj) {
        com.google.firebase.remoteconfig.internal.bxpawa1BpGomqkLVayKB51MRVE.bxpawa1BpGomqkLVayKB51MRVE_2 target = (com.google.firebase.remoteconfig.internal.bxpawa1BpGomqkLVayKB51MRVE.bxpawa1BpGomqkLVayKB51MRVE_2) this.target;
        // A non-ConfigContainer argument makes this cast throw ClassCastException before anything
        // is returned.
        ConfigContainer callback = (ConfigContainer) obj;
        int[] values = com.google.firebase.remoteconfig.internal.bxpawa1BpGomqkLVayKB51MRVE.PMUggnjtddy478PFwB1I3v5x9BpIC;
        // Every kind takes this one path, handing the stored target to a static helper and
        // returning the Task it yields.
        switch (kind) {
            default:
                return com.google.android.gms.tasks.bxpawa1BpGomqkLVayKB51MRVE.SWgAlAT0QP4UE5G4oKnyqvTth(target);
        }
    }


    @Override
    public final void onComplete(Task task2) {
        switch (kind) {
            // Kind 1, from the Preferences2 constructor.
            case 1:
                Preferences2 target = (Preferences2) this.target;
                // Listeners are refreshed only when the task succeeded and its result is Boolean
                // true; a failed task or a false result leaves them untouched.
                if (task2.isSuccessful() && (Boolean) task2.getResult()) {
                    Iterator<ConfigListener> iter = target.listeners.iterator();
                    while (iter.hasNext()) {
                        iter.next().refreshUpdateState();
                    }
                }
                return;
            default:
                // Reached for kind 2; a failed task or null result leaves str null.
                InstallationTokenHandler target2 = (InstallationTokenHandler) this.target;
                CharSequence text = target2.context.getText(R.string.dialog_analytics_installation_token_title);
                String str = null;
                if (task2.isSuccessful()) {
                    com.google.firebase.installations.bxpawa1BpGomqkLVayKB51MRVE result = (com.google.firebase.installations.bxpawa1BpGomqkLVayKB51MRVE) task2.getResult();
                    if (result != null) {
                        str = result.pfZGEIGKnZ88SgUun();
                    }
                }
                // A missing token becomes the placeholder text, so the dialog is still queued
                // instead of the branch returning early.
                String token = str == null ? "[UNKNOWN]" : str;
                DialogManager.enqueueNewDialog(target2.screen.iconShapePref, false, false, 0, new DebugCopyDialogAction(text, token), 7);
                return;
        }
    }

    @Override
    public final Object run(Task obj) {
        boolean bl;
        switch (kind) {
            // Kind 10: on success, removes every stored file tied to the returned session id; on
            // failure nothing is deleted.
            case 10:
                CrashReportWriter target = (CrashReportWriter) this.target;
                bl = true;
                if (obj.isSuccessful()) {
                    SessionData sessionData = (SessionData) obj.getResult();
                    sessionData.getSessionId();
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    FileStore2 fileStore2 = target.fileStore;
                    String sessionId = sessionData.getSessionId();
                    // One filter serves all three directories, and concat merges the three lists
                    // so a single loop deletes every match.
                    SessionFileFilter filter = new SessionFileFilter(sessionId);
                    List[] list = new List[3];
                    list[0] = FileStore2.listFiles(fileStore2.reportsDir, filter);
                    list[1] = FileStore2.listFiles(fileStore2.sessionsDir, filter);
                    list[2] = FileStore2.listFiles(fileStore2.nativeDir, filter);
                    Iterator<File> iter = FileStore2.concat(list).iterator();
                    while (iter.hasNext()) {
                        File file = iter.next();
                        // The boolean from delete is discarded, so a file that cannot be removed
                        // does not change the returned value.
                        file.delete();
                    }
                } else {
                    obj.getException();
                    bl = false;
                }
                // True reports only that the session task succeeded, not that each deletion did.
                return bl;
            default:
                // Kind 11: counting down lets a thread waiting on the latch proceed once its count
                // reaches zero.
                CountDownLatch undispatchedResult = (CountDownLatch) this.target;
                ExecutorService executorService = ExecutorHolder.pool;
                undispatchedResult.countDown();
                return null;
        }
    }

    @Override
    public final Object send(Object obj) {
        try {
            switch (kind) {
                default:
                    // Default branch, reached for kind 9: groups cursor rows by the long in column
                    // 0, pairing columns 1 and 2 into a Row. For rows (5,a,b), (5,c,d), (7,e,f)
                    // the map ends as 5 to {Row(a,b), Row(c,d)} and 7 to {Row(e,f)}.
                    Map rows = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    EventColumns columns = EventTable.columns;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // The long is autoboxed, so map keys are Long values.
                        Set set = (Set) rows.get(id);
                        // First row for an id creates its set, so later rows with that id join the
                        // same set.
                        if (set == null) {
                            set = new HashSet();
                            rows.put(id, set);
                        }
                        set.add(new EventTable.Row(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                case 4:
                    // Kind 4: posts the request payload and converts the outcome into a response
                    // carrying a status code, an optional redirect URL and a wait time.
                    CctTransportBackend target = (CctTransportBackend) this.target;
                    CctTransportBackend.Request request = (CctTransportBackend.Request) obj;
                    target.getClass();
                    String str = "CctTransportBackend";
                    Notifier.logFormatted(str, "Making request to: %s", request.url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // Connect timeout is fixed at 30 seconds while the read timeout comes from the
                    // backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(target.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so 301, 302 and 307 reach the code
                    // below, which returns the Location header.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    // The body is written through a gzip stream, matching this header;
                    // Accept-Encoding lets the server compress its reply, which is unpacked below.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str2 = request.apiKey;
                    // The API key header is sent only when a key is present.
                    if (str2 != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str2);
                    }
                    // Only failures while connecting or writing the body are turned into error responses
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                        target.encoder.write(request.payload, bufferedWriter);
                    } catch (ConnectException | UnknownHostException e) {
                        Notifier.logTag(str);
                        return new CctTransportBackend.Response(500, null, 0);
                    } catch (EncodingException | IOException e) {
                        Notifier.logTag(str);
                        return new CctTransportBackend.Response(400, null, 0);
                    }
                    // Errors here lie outside the inner try, so they reach the outer catch and are
                    // rethrown.
                    int responseCode = httpURLConnection.getResponseCode();
                    Notifier.logTag(str);
                    httpURLConnection.getHeaderField("Content-Type");
                    Notifier.logTag(str);
                    httpURLConnection.getHeaderField("Content-Encoding");
                    Notifier.logTag(str);
                    if (!(responseCode == 302 || responseCode == 301 || responseCode == 307)) {
                        // Any status other than 200 and the three redirect codes returns just the
                        // code, with no URL and zero wait.
                        if (responseCode != 200) {
                            return new CctTransportBackend.Response(responseCode, null, 0);
                        }
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            // The wait time is taken from the parsed response body.
                            return new CctTransportBackend.Response(responseCode, null, ((LogResponse) LogResponseBase.read(new BufferedReader(new InputStreamReader(gZIPInputStream)))).waitMillis);
                        }
                    }
                    String headerField = httpURLConnection.getHeaderField("Location");
                    // A missing or malformed Location header makes the URL constructor throw,
                    // which escapes through the outer catch.
                    return new CctTransportBackend.Response(responseCode, new URL(headerField), 0);
            }
        } catch (Throwable thrown) {
            // Checked exceptions leave send unchecked, since its signature declares none.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Each constructor pairs one target type with a fixed kind; that kind later decides which
     * branch, and which cast, every callback uses.
     */
    public TaskDispatcher(CrashReportWriter task2ValueSource) {
        kind = 10;
        target = task2ValueSource;
    }

    public TaskDispatcher(LookScreen lookScreen) {
        kind = 3;
        target = lookScreen;
    }

    public TaskDispatcher(InstallationTokenHandler installationTokenHandler) {
        kind = 2;
        target = installationTokenHandler;
    }

    public TaskDispatcher(ExecutionConfig executionConfig) {
        kind = 6;
        target = executionConfig;
    }

    public TaskDispatcher(CctTransportBackend cctTransportBackend) {
        kind = 4;
        target = cctTransportBackend;
    }

    public TaskDispatcher(Preferences2 preferences2) {
        kind = 1;
        target = preferences2;
    }

    public TaskDispatcher(Provider provider) {
        kind = 5;
        target = provider;
    }

    public TaskDispatcher(LazyInitializer lazyInitializer) {
        kind = 0;
        target = lazyInitializer;
    }

    public TaskDispatcher(com.google.firebase.remoteconfig.internal.bxpawa1BpGomqkLVayKB51MRVE.bxpawa1BpGomqkLVayKB51MRVE_2 configSource) {
        kind = 12;
        target = configSource;
    }

    public TaskDispatcher(Map map) {
        kind = 9;
        target = map;
    }

    public TaskDispatcher(CountDownLatch latch) {
        kind = 11;
        target = latch;
    }


    @Override
    public final void accept(TaskImpl taskImpl) {
        ((LazyInitializer) target).initialize();
    }

    @Override
    public Object flush() {
        switch (kind) {
            // Kind 5 returns the provider's value directly.
            case 5:
                return ((Provider) target).get();
            default:
                // Reached for kind 6: every pending event is dispatched to the store with 1, then
                // null is returned.
                ExecutionConfig executionConfig = (ExecutionConfig) target;
                Iterator<TransportContext> iter = executionConfig.handler.getPendingEvents().iterator();
                while (iter.hasNext()) {
                    TransportContext event = iter.next();
                    executionConfig.store.dispatch(event, 1);
                }
                return null;
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception be thrown without a throws clause; the
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
