/*
 * Robolectric tests that drive the launcher's home screen by handing notifications straight to its
 * listener service, then read what home, its popups, the settings screens and the batched
 * notifications screen show. Each test first calls startHome, which stores the boot state and the
 * dots preference and enables the listener before building the activity. It then binds a listener
 * through bindListener and feeds it notifications through post and ranking, in that order. The
 * fields home and controller carry the running home activity between these helpers and the tests,
 * which pause and stop it while settings are in front and resume it afterward. Taps, popups and
 * swipes go through the view helpers at the end, which find views by their shown text.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.NotificationListenerService.Ranking;
import android.service.notification.NotificationListenerService.RankingMap;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.NotificationEntity;
import dralalio.launcher.notification.NotificationListener;
import dralalio.launcher.notification.batching.BatchedNotificationsActivity;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Notifications reach home through the listener service that Android binds. */
@RunWith(RobolectricTestRunner.class)
// Home's rows in its font are taller: a taller screen shows the rows the tests read.
@Config(qualifiers = "h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest {
    /**
     * The application Robolectric sets up for each test; preferences, secure settings, pending
     * intents and system services are all reached through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void endProcess() {
        // JUnit runs @After methods after each test, including one that fails, so this runs before
        // the next test builds home again.
        Device.endProcess();
    }

    @Test
    public void postedNotificationsShowUnderTheirAppAndRepliesAndRemovalsGoThrough() throws Exception {
        // Home is built before the listener binds, as in the other tests that bind one; startHome
        // has already named the listener in the secure setting.
        View root = startHome();
        NotificationListener listener = bindListener();

        // Two notifications of Mail and one of Clock: each app's row shows its notification, and
        // the row's popup lists the app's notifications under its name.
        StatusBarNotification ann = post(listener, "org.example.mail", 1, "Ann", "Lunch?", NotificationManager.IMPORTANCE_DEFAULT);
        post(listener, "org.example.mail", 2, "Bob", "Report", NotificationManager.IMPORTANCE_DEFAULT);
        post(listener, "org.example.clock", 3, "Alarm", "7:00", NotificationManager.IMPORTANCE_DEFAULT);
        Start.settle(root);
        // openPopup returns every visible text in the quick reply panel, so one call checks the
        // names and texts of both Mail notifications, and Alarm's absence shows the popup holds
        // only the tapped row's app.
        List<String> popup = openPopup(root, "Lunch?");
        assertTrue(popup.toString(), popup.containsAll(List.of("Ann", "Lunch?", "Bob", "Report")));
        // The header shows the app's label, not the package name passed to post.
        assertEquals("Mail", ((TextView) root.findViewById(R.id.quick_reply_panel).findViewById(R.id.header_text_view)).getText().toString());
        assertFalse(popup.contains("Alarm"));
        // Each popup is closed before another row is tapped, since openPopup finds rows by text
        // anywhere on the screen.
        closePopup(root);
        popup = openPopup(root, "7:00");
        assertTrue(popup.contains("Alarm"));
        assertFalse(popup.contains("Ann"));
        closePopup(root);

        // Removing one leaves the other, and the removal is recorded.
        listener.onNotificationRemoved(ann, ranking(ann, NotificationManager.IMPORTANCE_DEFAULT), NotificationListenerService.REASON_CANCEL);
        Start.settle(root);
        // Report now identifies Mail's row, since Lunch? is gone; the popup keeps Bob and drops
        // Ann.
        popup = openPopup(root, "Report");
        assertTrue(popup.contains("Bob"));
        assertFalse(popup.contains("Ann"));
        closePopup(root);
        // getBetween(0, Long.MAX_VALUE) spans every stored time, so one row in all means the three
        // postings added none, and that row carries Ann's key and the reason passed in.
        List<NotificationEntity> rows = KoinJavaComponent.<Database>get(Database.class).profileDao().getBetween(0, Long.MAX_VALUE);
        assertEquals(1, rows.size());
        assertEquals(ann.getKey(), rows.get(0).key);
        assertEquals(NotificationListenerService.REASON_CANCEL, rows.get(0).removeReason);

        // A notification with a reply action: the popup's reply field sends the text to it.
        PendingIntent reply = PendingIntent.getBroadcast(context, 0, new Intent("org.example.notes.REPLY"), PendingIntent.FLAG_MUTABLE);
        // FLAG_MUTABLE lets the launcher fill the reply text into the broadcast intent when it
        // sends it; replyAction keys that text as "text", which the assertion below reads back.
        Notification.Action action = replyAction(reply);
        // Id 4 under its own package keeps this notification apart from the Mail and Clock rows.
        post(listener, builder("Eve", "Call me").addAction(action), "org.example.notes", 4, NotificationManager.IMPORTANCE_DEFAULT);
        Start.settle(root);
        openPopup(root, "Call me");
        // No Reply action is tapped first here: with one notification carrying a reply action, the
        // test finds the reply field already in the popup.
        EditText field = root.findViewById(R.id.reply_edit_text);
        field.setText("On my way");
        root.findViewById(R.id.reply_button_send).performClick();
        Start.settle(root);
        // Robolectric records every broadcast sent; the first with the reply action is the one the
        // send button fired, and findFirst().get() fails the test if none was sent.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "org.example.notes.REPLY".equals(i.getAction())).findFirst().get();
        assertEquals("On my way", RemoteInput.getResultsFromIntent(sent).getCharSequence("text").toString());
    }

    @Test
    public void anUpdatedNotificationReplacesTheOldOneAndItsCancelRemovesIt() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        post(listener, "org.example.mail", 1, "Ann", "Lunch?", NotificationManager.IMPORTANCE_DEFAULT);
        // The same package and id give the same key, so this second post updates the first rather
        // than adding a notification.
        StatusBarNotification update = post(listener, "org.example.mail", 1, "Ann", "Lunch at one?", NotificationManager.IMPORTANCE_DEFAULT);
        Start.settle(root);
        List<String> popup = openPopup(root, "Lunch at one?");
        assertTrue(popup.toString(), popup.contains("Lunch at one?"));
        // contains compares whole list entries, so this fails only if the old text "Lunch?" itself
        // is still shown, not because it is a prefix of the new text.
        assertFalse(popup.toString(), popup.contains("Lunch?"));
        closePopup(root);
        // REASON_APP_CANCEL is the reason for an app cancelling its own notification; afterwards
        // neither text is left anywhere on home.
        listener.onNotificationRemoved(update, ranking(update, NotificationManager.IMPORTANCE_DEFAULT), NotificationListenerService.REASON_APP_CANCEL);
        Start.settle(root);
        assertFalse(Start.visibleTexts(root).contains("Lunch at one?"));
        assertFalse(Start.visibleTexts(root).contains("Lunch?"));
    }

    @Test
    public void aListenerDisconnectWithHomeInFrontLeavesHomeRunning() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        post(listener, "org.example.mail", 1, "Ann", "Lunch?", NotificationManager.IMPORTANCE_DEFAULT);
        Start.settle(root);
        // Only the listener is told it is disconnected; home is left alone, and the Mail row must
        // stay while its notification text goes.
        listener.onListenerDisconnected();
        Start.settle(root);
        assertTrue(Start.visibleTexts(root).contains("Mail"));
        assertFalse(Start.visibleTexts(root).contains("Lunch?"));
    }

    @Test
    public void aPopupWithAReplyAndAnotherNotificationShowsBothAndSendsTheReply() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        // The same mutable reply intent as in the first test; here it sits on the second of two
        // Notes notifications.
        PendingIntent reply = PendingIntent.getBroadcast(context, 0, new Intent("org.example.notes.REPLY"), PendingIntent.FLAG_MUTABLE);
        Notification.Action action = replyAction(reply);
        post(listener, "org.example.notes", 1, "Ann", "Lunch?", NotificationManager.IMPORTANCE_DEFAULT);
        post(listener, builder("Eve", "Call me").addAction(action), "org.example.notes", 2, NotificationManager.IMPORTANCE_DEFAULT);
        Start.settle(root);
        List<String> popup = openPopup(root, "Lunch?");
        assertTrue(popup.toString(), popup.containsAll(List.of("Ann", "Lunch?", "Eve", "Call me")));
        // Unlike the single-notification case, this test taps the notification's Reply action
        // before typing; find returns the first shown "Reply" text inside the panel.
        find(root.findViewById(R.id.quick_reply_panel), "Reply").performClick();
        Start.settle(root);
        ((EditText) root.findViewById(R.id.reply_edit_text)).setText("On my way");
        root.findViewById(R.id.reply_button_send).performClick();
        Start.settle(root);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "org.example.notes.REPLY".equals(i.getAction())).findFirst().get();
        assertEquals("On my way", RemoteInput.getResultsFromIntent(sent).getCharSequence("text").toString());
    }

    /** A reply action with a text field, as a messaging app adds one to its notification. */
    private static Notification.Action replyAction(PendingIntent reply) {
        // The null icon leaves the action as text only; the RemoteInput key "text" is the one
        // tests read through RemoteInput.getResultsFromIntent.
        return new Notification.Action.Builder(null, "Reply", reply)
                .addRemoteInput(new RemoteInput.Builder("text").setLabel("Reply").build()).build();
    }

    @Test
    public void aReplyThatCannotBeSentStaysTypedAndAToastSaysSo() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        PendingIntent reply = PendingIntent.getBroadcast(context, 0, new Intent("org.example.notes.REPLY"), PendingIntent.FLAG_MUTABLE);
        Notification.Action action = replyAction(reply);
        post(listener, builder("Eve", "Call me").addAction(action), "org.example.notes", 1, NotificationManager.IMPORTANCE_DEFAULT);
        // Notes withdraws its reply action before the reply goes: the text stays and a toast says so.
        reply.cancel();
        Start.settle(root);
        openPopup(root, "Call me");
        ((EditText) root.findViewById(R.id.reply_edit_text)).setText("On my way");
        root.findViewById(R.id.reply_button_send).performClick();
        Start.settle(root);
        // After the failed send, the field still holds the typed text and the latest toast shows
        // R.string.error_unknown.
        assertEquals("On my way", ((EditText) root.findViewById(R.id.reply_edit_text)).getText().toString());
        assertEquals(context.getString(R.string.error_unknown), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSwipedPreviewRowDismissesItsNotification() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        StatusBarNotification ann = post(listener, "org.example.mail", 1, "Ann", "Lunch?", NotificationManager.IMPORTANCE_DEFAULT);
        // addActiveNotification fills the list that getActiveNotifications returns, so the
        // assertion after the swipe can see the dismissal.
        shadowOf(listener).addActiveNotification(ann);
        Start.settle(root);

        // A finger drags the row toward the start, past half the list's width, and lifts.
        swipe(root, "Lunch?");
        // No active notification is left, so the swipe cancelled Ann through the listener.
        assertEquals(0, listener.getActiveNotifications().length);

        // The system then removes it: it leaves home.
        listener.onNotificationRemoved(ann, ranking(ann, NotificationManager.IMPORTANCE_DEFAULT), NotificationListenerService.REASON_LISTENER_CANCEL);
        // REASON_LISTENER_CANCEL is the reason the system gives when a listener cancelled the
        // notification, matching the swipe above.
        Start.settle(root);
        assertFalse(Start.visibleTexts(root).contains("Lunch?"));
    }

    @Test
    public void aTapOnAPopUpsNotificationOpensItAndASwipeInALaterPopUpDismissesItsOwnUnlessOngoing() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        // opens gives Ann a content intent, so a tap on its row in the popup is expected to start
        // an activity with that action.
        StatusBarNotification ann = post(listener, builder("Ann", "Lunch?").setContentIntent(opens("org.example.mail.OPEN")),
                "org.example.mail", 1, NotificationManager.IMPORTANCE_DEFAULT);
        StatusBarNotification alarm = post(listener, "org.example.clock", 2, "Alarm", "7:00", NotificationManager.IMPORTANCE_DEFAULT);
        // Timer is ongoing and shares Clock's popup with Alarm.
        StatusBarNotification timer = post(listener, builder("Timer", "Running").setOngoing(true), "org.example.clock", 3, NotificationManager.IMPORTANCE_DEFAULT);
        // All three are made active so the final assertion can list which ones survived.
        for (StatusBarNotification sbn : List.of(ann, alarm, timer)) shadowOf(listener).addActiveNotification(sbn);
        Start.settle(root);
        openPopup(root, "Lunch?");
        // The click goes to the row holding the text; getNextStartedActivity returns the intent
        // Robolectric recorded when the content intent was sent.
        Start.row(find(root.findViewById(R.id.quick_reply_panel), "Lunch?")).performClick();
        assertEquals("org.example.mail.OPEN", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        closePopup(root);

        // In the pop-up opened next, a swipe on each of its two rows: Alarm's notification goes, the
        // ongoing one's stays.
        openPopup(root, "7:00");
        // The children come from the popup's own list, not home's; the loop swipes each of its two
        // rows in turn.
        RecyclerView list = root.findViewById(R.id.quick_reply_panel).findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) swipe(list, list.getChildAt(i));
        Start.settle(root);
        // The expected order is Ann, then Timer: Alarm was dismissed, the ongoing Timer was kept,
        // and the rest stay in the order they were added.
        assertEquals(List.of(ann.getKey(), timer.getKey()), Stream.of(listener.getActiveNotifications()).map(StatusBarNotification::getKey).toList());
    }

    @Test
    public void aSecondAndAThirdPopUpShowTheirPanelWholeAndTheirRowsSwipeAway() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        StatusBarNotification ann = post(listener, "org.example.mail", 1, "Ann", "Lunch?", NotificationManager.IMPORTANCE_DEFAULT);
        StatusBarNotification alarm = post(listener, "org.example.clock", 2, "Alarm", "7:00", NotificationManager.IMPORTANCE_DEFAULT);
        StatusBarNotification eve = post(listener, "org.example.notes", 3, "Eve", "Call me", NotificationManager.IMPORTANCE_DEFAULT);
        for (StatusBarNotification sbn : List.of(ann, alarm, eve)) shadowOf(listener).addActiveNotification(sbn);
        Start.settle(root);
        // The first popup is opened and closed without a swipe, so each popup in the loop opens
        // after a closed one.
        openPopup(root, "Lunch?");
        closePopup(root);

        // Each pop-up opened after a closed one shows its panel whole, and a swipe on its row, the
        // window drawn between the moves, dismisses that row's notification.
        for (String text : List.of("7:00", "Call me")) {
            openPopup(root, text);
            View panel = root.findViewById(R.id.quick_reply_panel);
            assertTrue(panel.isShown());
            // Alpha and both scales at exactly 1 mean the panel is drawn whole, not caught partway
            // through an opening animation.
            assertEquals(List.of(1f, 1f, 1f), List.of(panel.getAlpha(), panel.getScaleX(), panel.getScaleY()));
            RecyclerView list = panel.findViewById(R.id.recycler_view);
            // Each app here has one notification, so the first child is that popup's only row.
            swipe(list, list.getChildAt(0));
            Start.settle(root);
            closePopup(root);
        }
        // Only Ann stays active: Alarm and Eve went by swipe, and Ann's popup was never swiped.
        assertEquals(List.of(ann.getKey()), Stream.of(listener.getActiveNotifications()).map(StatusBarNotification::getKey).toList());
    }

    @Test
    public void aPlayingMediaSessionShowsItsCardOnHome() throws Exception {
        View root = startHome();
        // Music is installed by component, giving its package a launchable activity labelled
        // Music.
        Device.install(new ComponentName("org.example.music", "org.example.music.PlayerActivity"), "Music");
        NotificationListener listener = bindListener();

        // The Music app plays: its session (as the system's session service shows it to the
        // listener) and its media notification.
        MediaSession session = new MediaSession(context, "player");
        // The shadow sets the controller's package, metadata and playing state directly; the
        // package is the same one the media notification below is posted under.
        MediaController controller = new MediaController(context, session.getSessionToken());
        shadowOf(controller).setPackageName("org.example.music");
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue Song").build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        // CATEGORY_TRANSPORT and a MediaStyle carrying the session's token mark the notification
        // as media, and IMPORTANCE_LOW makes it a quiet one.
        post(listener, builder("Blue Song", "The Band").setCategory(Notification.CATEGORY_TRANSPORT)
                .setStyle(new Notification.MediaStyle().setMediaSession(session.getSessionToken())), "org.example.music", 1, NotificationManager.IMPORTANCE_LOW);
        // The controller is added to the session manager only after the notification is posted.
        shadowOf(context.getSystemService(MediaSessionManager.class)).addController(controller);
        Start.settle(root);

        // The card heads home.
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The list is scrolled to its first position, so the first visible text is home's top
        // entry, which must be the song's title.
        list.scrollToPosition(0);
        Start.settle(root);
        assertEquals("Blue Song", Start.visibleTexts(root).get(0));
    }

    @Test
    public void aGroupListsItsMembersWithoutItsSummaryAndDotsOffHideNotifications() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();

        // A group's summary is left out of the popup once the group has members; an ongoing
        // notification never shows on home.
        post(listener, builder("Chat", "2 new").setGroup("chat").setGroupSummary(true), "org.example.mail", 1, NotificationManager.IMPORTANCE_DEFAULT);
        // Ann and Bob join the summary's chat group; all three belong to Mail, under ids 1 to 3.
        post(listener, builder("Ann", "Lunch?").setGroup("chat"), "org.example.mail", 2, NotificationManager.IMPORTANCE_DEFAULT);
        post(listener, builder("Bob", "Report").setGroup("chat"), "org.example.mail", 3, NotificationManager.IMPORTANCE_DEFAULT);
        post(listener, builder("Timer", "Running").setOngoing(true), "org.example.clock", 4, NotificationManager.IMPORTANCE_DEFAULT);
        Start.settle(root);
        // Running never shows on home, although Timer has default importance, because it is
        // ongoing.
        assertFalse(Start.visibleTexts(root).contains("Running"));
        List<String> popup = openPopup(root, "Lunch?");
        assertTrue(popup.toString(), popup.containsAll(List.of("Ann", "Bob")));
        // "2 new" is the summary's text; it stays out because the group has two members.
        assertFalse(popup.contains("2 new"));
        closePopup(root);

        // With notification dots off, the rows show their apps alone.
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", false).commit();
        // The committed false under the dots key takes effect without restarting home, and after
        // settling Mail's row no longer shows Lunch?.
        Start.settle(root);
        assertFalse(Start.visibleTexts(root).contains("Lunch?"));
    }

    @Test
    public void thePreviewsRowTurnedOffStopsHomesRowsShowingNotificationsAndOnAgainShowsThem() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        post(listener, "org.example.mail", 1, "Ann", "Lunch?", NotificationManager.IMPORTANCE_DEFAULT);
        Start.settle(root);
        assertTrue(Start.visibleTexts(root).contains("Lunch?"));
        // Settings is opened over home, which is then paused and stopped, as a covered activity
        // would be.
        SettingsActivity settings = SettingsRowsTest.openSettings(home, "Features");
        controller.pause().stop();
        SettingsRowsTest.tap(settings, "Notifications");
        View previews = Start.row(Start.find(settings.getWindow().getDecorView(), "Notification previews"));
        // One click turns previews off; home is resumed to check, then stopped again before the
        // second click turns them back on.
        previews.performClick();
        controller.start().resume();
        Start.settle(root);
        assertFalse(Start.visibleTexts(root).contains("Lunch?"));
        controller.pause().stop();
        previews.performClick();
        controller.start().resume();
        Start.settle(root);
        assertTrue(Start.visibleTexts(root).contains("Lunch?"));
    }

    @Test
    public void theSummarySwitchTurnedOnAndOffInOneSheetLeavesQuietNotificationsOnHome() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        SettingsActivity settings = SettingsRowsTest.openSettings(home, "Features");
        controller.pause().stop();
        SettingsRowsTest.tap(settings, "Notifications");
        View summary = Start.row(Start.find(settings.getWindow().getDecorView(), "Notification summary"));
        // Two clicks in the same sheet leave the summary switch where it began, which is off.
        summary.performClick();
        summary.performClick();
        controller.start().resume();
        // IMPORTANCE_LOW makes Timer quiet; with batching off it still shows on home, and no batch
        // manager exists.
        post(listener, "org.example.clock", 1, "Timer", "Paused", NotificationManager.IMPORTANCE_LOW);
        Start.settle(root);
        assertTrue(Start.visibleTexts(root).contains("Paused"));
        assertEquals(null, listener.batchManager());
    }

    @Test
    public void batchingHoldsSilentNotificationsUnderTheLaunchersSummaryNotificationWhoseTapListsThemAndWhoseEndShowsThem() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        // The shadow of the system NotificationManager counts what the launcher itself posts, such
        // as its summary notification.
        NotificationManager system = context.getSystemService(NotificationManager.class);
        // With the summary off, a quiet notification shows on home and no summary is posted.
        post(listener, "org.example.clock", 5, "Timer", "Paused", NotificationManager.IMPORTANCE_LOW);
        Start.settle(root);
        assertTrue(Start.visibleTexts(root).contains("Paused"));
        assertEquals(null, listener.batchManager());
        assertEquals(0, shadowOf(system).size());

        // The switch is turned on through Settings; tapSummarySwitch leaves home resumed again.
        tapSummarySwitch(root);
        // A quiet Notes notification that opens org.example.notes.SALE; the default-importance
        // Mail one posted next stays on home.
        StatusBarNotification sale = post(listener, builder("Shop", "50% off").setContentIntent(opens("org.example.notes.SALE")),
                "org.example.notes", 1, NotificationManager.IMPORTANCE_LOW);
        post(listener, "org.example.mail", 2, "Ann", "Lunch?", NotificationManager.IMPORTANCE_DEFAULT);
        Start.settle(root);
        List<String> texts = Start.visibleTexts(root);
        assertTrue(texts.contains("Lunch?"));
        assertFalse(texts.contains("50% off"));
        // Held notifications are read from the batch manager, and only the quiet one is there,
        // matched by key.
        List<app.launcher.NotificationItem> held = listener.batchManager().partitionActiveNotifications().active;
        assertEquals(1, held.size());
        assertEquals(sale.getKey(), held.get(0).getKey());

        // The system lists the launcher's summary notification; handed to the listener too, it is
        // neither held nor shown on home.
        post(listener, "org.example.notes", 3, "Shop", "New arrivals", NotificationManager.IMPORTANCE_LOW);
        // After these two more quiet ones, the system shadow counts exactly one notification
        // posted by the launcher.
        post(listener, "org.example.clock", 4, "Timer", "Done", NotificationManager.IMPORTANCE_MIN);
        assertEquals(1, shadowOf(system).size());
        Notification posted = shadowOf(system).getAllNotifications().get(0);
        assertEquals("Notification summary", posted.extras.getString(Notification.EXTRA_TITLE));
        String own = context.getPackageName();
        // The summary is wrapped as a StatusBarNotification under the launcher's own package, with
        // id 1, uid 10000 and post time 0.
        StatusBarNotification mine = new StatusBarNotification(own, own, 1, null, 10000, 0, 0, posted, Process.myUserHandle(), 0);
        listener.onNotificationPosted(mine, ranking(mine, NotificationManager.IMPORTANCE_LOW));
        Start.settle(root);
        // Still three are held, Sale, New arrivals and Done; the summary added nothing to them.
        assertEquals(3, listener.batchManager().partitionActiveNotifications().active.size());
        assertFalse(Start.visibleTexts(root).contains("Notification summary"));

        // Its tap opens the batched notifications' screen: the held ones under their apps, a
        // header with the count over an app's several, the app's name alone over a single one.
        posted.contentIntent.send();
        // Sending the content intent records an activity start, and that recorded intent builds
        // the batched screen as the system would launch it.
        org.robolectric.android.controller.ActivityController<BatchedNotificationsActivity> batched = Robolectric.buildActivity(
                BatchedNotificationsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View summary = batched.get().getWindow().getDecorView();
        Start.settle(summary);
        texts = Start.visibleTexts(summary);
        // Notes has two held notifications, so its header carries the count after a bullet; Clock
        // has one, so its header is the name alone. Lunch? was never held.
        assertTrue(texts.toString(), texts.containsAll(List.of("Notes \u2022 2", "50% off", "New arrivals", "Clock", "Done")));
        assertFalse(texts.contains("Lunch?"));
        Start.row(find(summary, "50% off")).performClick();
        assertEquals("org.example.notes.SALE", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Close and schedule takes the summary notification away; later quiet ones post it again,
        // and the summary turned off in Settings takes it away.
        Start.row(find(summary, "Close and schedule")).performClick();
        // Close and schedule finishes the batched screen and withdraws the launcher's summary, so
        // the shadow counts zero afterwards.
        Start.settle(summary);
        assertTrue(batched.get().isFinishing());
        // isFinishing does not run the rest of the lifecycle in Robolectric, so the activity is
        // paused, stopped and destroyed here explicitly.
        batched.pause().stop().destroy();
        assertEquals(0, shadowOf(system).size());
        StatusBarNotification soldOut = post(listener, "org.example.notes", 6, "Shop", "Sold out", NotificationManager.IMPORTANCE_LOW);
        StatusBarNotification ring = post(listener, "org.example.clock", 7, "Timer", "Ring", NotificationManager.IMPORTANCE_LOW);
        // Camera's held one is withdrawn by its app: the system lists only the other two.
        StatusBarNotification upload = post(listener, "org.example.camera", 8, "Upload", "Unsent", NotificationManager.IMPORTANCE_LOW);
        // Camera's notification is posted and then withdrawn by its app before the active list is
        // filled.
        listener.onNotificationRemoved(upload, ranking(upload, NotificationManager.IMPORTANCE_LOW), NotificationListenerService.REASON_APP_CANCEL);
        // Only Sold out and Ring are made active, so Unsent is not among what the system lists.
        for (StatusBarNotification sbn : List.of(soldOut, ring)) shadowOf(listener).addActiveNotification(sbn);
        // The summary is posted again for the new quiet ones, and Ring stays off home.
        assertEquals(1, shadowOf(system).size());
        assertFalse(Start.visibleTexts(root).contains("Ring"));
        // Turned off, it shows on home what it held and the system still lists.
        tapSummarySwitch(root);
        // Turning the switch off drops the batch manager and the launcher's summary; held
        // notifications that are still active return to home, while the withdrawn Unsent does not.
        assertEquals(null, listener.batchManager());
        assertEquals(0, shadowOf(system).size());
        texts = Start.visibleTexts(root);
        assertTrue(texts.containsAll(List.of("Sold out", "Ring")));
        assertFalse(texts.contains("Unsent"));
    }

    /**
     * Settings, Features, Notifications: the Notification summary switch pressed, then the sheet and
     * settings closed with Back; home stopped meanwhile.
     */
    private void tapSummarySwitch(View root) throws Exception {
        // Without a section name, openSettings returns the controller, so this helper can end the
        // settings activity's lifecycle itself.
        org.robolectric.android.controller.ActivityController<SettingsActivity> opened = SettingsRowsTest.openSettings(home);
        SettingsActivity settings = opened.get();
        // Home is stopped while settings is in front, which is why it is restarted, not started,
        // at the end.
        controller.pause().stop();
        SettingsRowsTest.tap(settings, "Features");
        SettingsRowsTest.tap(settings, "Notifications");
        Start.row(Start.find(settings.getWindow().getDecorView(), "Notification summary")).performClick();
        // The first Back closes the Notifications sheet; the settle lets it go before the second
        // Back finishes settings.
        settings.getOnBackPressedDispatcher().onBackPressed();
        Start.settle(settings.getWindow().getDecorView());
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(settings.isFinishing());
        opened.pause().stop().destroy();
        // restart() runs onRestart and onStart on the stopped home before resume.
        controller.restart().resume();
        Start.settle(root);
    }

    @Test
    public void accessGrantedButNothingBindsShowsTheBrokenListenerHelp() throws Exception {
        // No listener is bound in this test; access rests only on the secure setting startHome
        // wrote.
        View root = startHome();

        // Dots turned on while access is granted and no listener binds: the launcher asks for a
        // rebind, and once nothing has bound 20 seconds later home offers the help.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        // startHome already stored true, so writing false first makes the second commit a change
        // from off to on.
        prefs.edit().putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", false).commit();
        prefs.edit().putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", true).commit();
        // 21 seconds on the main looper goes past the 20-second wait, so the check for a bound
        // listener has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Start.settle(root);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        String fix = context.getString(R.string.dialog_notifications_broken_info_button);
        // Home's list is scrolled one position at a time, up to 40, until the help button's text
        // is shown; find matches shown views only.
        for (int i = 0; find(root, fix) == null && i < 40; i++) {
            list.scrollToPosition(i);
            Start.settle(root);
        }
        assertTrue(Start.visibleTexts(root).contains(context.getString(R.string.dialog_notifications_broken_title)));
        View button = find(root, fix);
        while (!button.isClickable()) button = (View) button.getParent();
        button.performClick();
        Start.settle(root);

        // Its dialog explains and links to the page for this maker (a maker it doesn't know: the
        // general page).
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's second visible text is its body, which begins with the explanation string.
        assertTrue(Start.visibleTexts(dialog).toString(), Start.visibleTexts(dialog).get(1)
                .startsWith(context.getString(R.string.dialog_notifications_broken_text_explanation)));
        // The link's started activity is read by its data string; no manufacturer is set in this
        // test.
        Start.find(dialog, context.getString(R.string.dialog_notifications_broken_button_link)).performClick();
        assertEquals("https://dontkillmyapp.com/general",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationsReachHomeRightAfterTheFirstRunStep() throws Exception {
        // Boot state 0 starts home before the first run is done; the Mail row and the large button
        // are tapped to get past the first step.
        View root = startHome(0);
        Start.row(Start.find(root, "Mail")).performClick();
        Start.settle(root);
        home.findViewById(R.id.large_fab).performClick();
        Start.settle(root);
        // The listener binds only after the first-run step, and the Clock notification still
        // reaches home.
        post(bindListener(), "org.example.clock", 1, "Alarm", "7:00", NotificationManager.IMPORTANCE_DEFAULT);
        Start.settle(root);
        assertTrue(Start.visibleTexts(root).contains("7:00"));
    }

    /** Starts home after the first run, with notification dots on and the listener granted access. */
    @Test
    public void theDebugNotificationLogListsTheNotificationsTheListenerSees() throws Exception {
        View root = startHome();
        NotificationListener listener = bindListener();
        // The posted notification is also made active, and the log is expected to count one
        // visible notification.
        shadowOf(listener).addActiveNotification(post(listener, "org.example.mail", 1, "Ann", "Lunch?", NotificationManager.IMPORTANCE_DEFAULT));
        org.robolectric.shadows.ShadowBuild.setManufacturer("Acme");
        org.robolectric.shadows.ShadowBuild.setBrand("Zed");
        SettingsActivity settings = SettingsRowsTest.openSettings(home, "Advanced");
        SettingsRowsTest.tap(settings, "Notification log");
        // The log dialog may need several settles to appear; at most 50 are tried before its first
        // visible text is read.
        for (int i = 0; i < 50 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) Start.settle(root);
        String log = Start.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
        assertTrue(log, log.startsWith(context.getString(R.string.dialog_notif_log_disclaimer)));
        // Each log entry joins the package, title and text with " - " and ends in a newline.
        assertTrue(log, log.contains("No. of visible notifications: 1\n\norg.example.mail - Ann - Lunch?\n"));
        assertTrue(log, log.contains("Manufacturer: Acme\n"));

        // A styled title shows in the log opened again.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        Start.find(first.getWindow().getDecorView(), "Cancel").performClick();
        // The null title is replaced by a SpannableString, so the log has to show styled text as
        // the plain Bob.
        shadowOf(listener).addActiveNotification(post(listener, builder(null, "Hi").setContentTitle(new android.text.SpannableString("Bob")),
                "org.example.clock", 2, NotificationManager.IMPORTANCE_DEFAULT));
        SettingsRowsTest.tap(settings, "Notification log");
        // This waits until a new dialog replaces the first one, which was closed with Cancel.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == first; i++) Start.settle(root);
        log = Start.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
        assertTrue(log, log.contains("org.example.clock - Bob - Hi\n"));
    }

    /**
     * The home activity and its controller from the latest startHome; tests and tapSummarySwitch
     * pause, stop and resume home through controller.
     */
    private HomeActivity home;
    private org.robolectric.android.controller.ActivityController<HomeActivity> controller;

    private View startHome() throws Exception {
        // Boot state 1 is used by every test here except the first-run one, which passes 0.
        return startHome(1);
    }

    private View startHome(int bootState) throws Exception {
        // Providers and apps are set up before home is built, and the preferences are committed
        // synchronously, so home reads them when it is created.
        Device.startProviders();
        Device.install("stubs/apps.txt");
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", bootState)
                .putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", true).commit();
        // Naming the listener's flattened component in enabled_notification_listeners grants it
        // notification access.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, NotificationListener.class).flattenToString());
        // MAIN with CATEGORY_HOME is the launcher's home intent; setup() creates, starts, resumes
        // and shows the activity.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        home = controller.get();
        View root = home.getWindow().getDecorView();
        Start.settle(root);
        return root;
    }

    /** What Android does once access is granted: binds the service and tells it it is connected. */
    private static NotificationListener bindListener() {
        // create and bind run the service's lifecycle, then onListenerConnected is called by hand
        // after the bind.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().bind().get();
        listener.onListenerConnected();
        return listener;
    }

    private Notification.Builder builder(String title, String text) {
        // The channel id chat matches the channel that ranking builds.
        return new Notification.Builder(context, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.ic_dialog_info);
    }

    private StatusBarNotification post(NotificationListener listener, String pkg, int id, String title, String text, int importance) {
        // Shorthand for a plain notification with only a title and text.
        return post(listener, builder(title, text), pkg, id, importance);
    }

    /** Posts a notification with its ranking, as the system hands it to a bound listener. */
    static StatusBarNotification post(NotificationListener listener, Notification.Builder builder, String pkg, int id, int importance) {
        // Tag null, uid 10000 and the current user: the key built from user, package, id, tag and
        // uid is what updates, removals and rankings match on, so the same package and id repost
        // the same notification.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 10000, 0, 0, builder.build(),
                Process.myUserHandle(), System.currentTimeMillis());
        // The listener gets the notification together with a ranking map that holds its own entry.
        listener.onNotificationPosted(sbn, ranking(sbn, importance));
        return sbn;
    }

    static RankingMap ranking(StatusBarNotification sbn, int importance) {
        Ranking ranking = new Ranking();
        // The key ties this ranking to sbn, and the importance goes both to the ranking and to its
        // channel chat, matching builder's channel id.
        ranking.populate(sbn.getKey(), 0, true, 0, 0, importance, null, null,
                new NotificationChannel("chat", "Chat", importance), null, null, true, 0, false, 0L, false,
                null, null, false, false, false, null, 0, false, 0, false);
        // The map holds only this one ranking, so a lookup for any other key finds nothing.
        return new RankingMap(new Ranking[] {ranking});
    }

    /** A notification's content intent: it opens an activity of that action. */
    private PendingIntent opens(String action) {
        // Request code 0 is shared, but different actions make each one a separate PendingIntent.
        return PendingIntent.getActivity(context, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A finger drags the row toward the start, past half the list's width, and lifts; the touches
     * reach the window at the row's place on screen, and the whole window is measured, laid out and
     * drawn between the moves, as a device draws its frames.
     */
    static void swipe(RecyclerView list, View row) {
        // Touches go to the root view, so the whole view tree routes them to the row as a window
        // would.
        View window = list.getRootView();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The touch starts at the row's vertical middle and 60% across the list: with the row at x
        // 0 in a 400-pixel list, x is 240.
        float y = at[1] + row.getHeight() / 2f, x = at[0] + list.getWidth() * 0.6f;
        // An offscreen bitmap the size of the window gives draw() a canvas to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 50 ms apart step x down by tenths of its start, 216, 192 and so on to 0 for a
        // start of 240, so the last move reaches the left edge.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x * (10 - i) / 10, y, 0));
            // The window is measured at exactly its own size and laid out before each draw, so
            // item positions and swipe drawing update between moves.
            window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
            window.layout(0, 0, window.getWidth(), window.getHeight());
            window.draw(canvas);
        }
        // The lift comes at t + 600, 100 ms after the last move, at x 0.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** Taps the home row that shows text; returns what the screen shows with the row's popup up. */
    private static List<String> openPopup(View root, String text) throws Exception {
        // A text not on screen makes find return null, and the climb then fails with a
        // NullPointerException.
        View row = find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Start.settle(root);
        // Only texts inside the quick reply panel are returned, not the rest of home.
        return Start.visibleTexts(root.findViewById(R.id.quick_reply_panel));
    }

    /** Swipes the home row that shows text (as the list's swipe above). */
    static void swipe(View root, String text) throws Exception {
        // This targets home's list, so it serves rows on home; popup rows go through the list
        // overload directly.
        swipe(root.findViewById(R.id.recycler_view), Start.row(find(root, text)));
        Start.settle(root);
    }

    private static void closePopup(View root) throws Exception {
        // Tapping dismiss_view closes the popup, and the settle lets home return before the next
        // row is looked up.
        root.findViewById(R.id.dismiss_view).performClick();
        Start.settle(root);
    }

    private static View find(View view, String text) {
        // Only a shown TextView matches, and its text must equal text exactly; contentEquals
        // compares spanned text by its characters.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        // Children are searched depth first in child order; the first match wins, and null comes
        // back when nothing matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
