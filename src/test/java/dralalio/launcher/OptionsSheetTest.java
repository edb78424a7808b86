package dralalio.launcher;

import static dralalio.launcher.Start.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.notification.NotificationListener;
import dralalio.launcher.ui.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The long-press options sheet of an app on home (boot state 1) and the edits it opens. */
@RunWith(RobolectricTestRunner.class)
// Home's rows in its font are taller: a taller screen shows the rows the tests read.
@Config(qualifiers = "h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsSheetTest {
    private HomeActivity home;
    private View root;
    private Context context;

    @After
    public void endProcess() {
        Device.endProcess();
    }

    @Test
    public void anAppsSheetListsItsRowsAndFavouritesHidesAndUninstallsIt() throws Exception {
        start();
        List<String> onHome = Start.visibleTexts(root);
        assertEquals(Arrays.asList("Browser", "Camera", "Clock", "Mail", "Notes"), onHome.subList(2, 7));

        // The sheet shows the app's rows under its name; More unfolds the rest.
        longPress("Camera");
        assertEquals(Arrays.asList("Camera", "Add to favorites", "App info", "Uninstall", "Advanced", "Settings"), sheet(onHome));
        tap("Advanced");
        assertEquals(Arrays.asList("Camera", "Add to favorites", "App info", "Uninstall", "Edit pop-up", "Music app",
                "Use this app for the music controls", "Edit icon or name", "Hide from app list", "Settings"), sheet(onHome));

        // Adding to favourites opens the favourites editor; back from it, home shows the app on top.
        tap("Add to favorites");
        home.onBackPressed();
        Start.settle(root);
        assertEquals(Arrays.asList("Camera", "Browser", "Camera", "Clock"), Start.visibleTexts(root).subList(2, 6));

        // Hiding takes it off the app list (the favourite stays); its sheet then offers to show it again.
        longPress("Camera");
        assertTrue(Start.visibleTexts(root).contains(context.getString(R.string.app_options_edit_favorites)));
        tap("Advanced");
        tap(context.getString(R.string.app_options_app_list_blacklist_add));
        dialogButton(context.getString(R.string.app_options_app_list_blacklist_add));
        assertEquals(Arrays.asList("Camera", "Browser", "Clock", "Mail"), Start.visibleTexts(root).subList(2, 6));
        tab();
        assertEquals(Arrays.asList("Browser", "Clock", "Mail", "Notes"), Start.visibleTexts(root).subList(0, 4));
        tab();
        longPress("Camera");
        tap(context.getString(R.string.app_options_blacklist_remove));
        assertEquals(Arrays.asList("Camera", "Browser", "Camera", "Clock"), Start.visibleTexts(root).subList(2, 6));

        // Uninstall sends the system's delete intent for the package.
        longPress("Mail");
        tap("Uninstall");
        Intent delete = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("org.example.mail", delete.getData().getSchemeSpecificPart());
    }

    @Test
    public void aNewNameShowsOnHomeAndStaysAfterARestartAndAnEmptyNameGivesTheAppsOwnBack() throws Exception {
        start();
        rename("Camera", "Photos");
        assertEquals(Arrays.asList("Browser", "Clock", "Mail", "Notes", "Photos"), Start.visibleTexts(root).subList(2, 7));

        // A new process on the same device and database: home lists the stored apps, renamed one too.
        Device.endProcess();
        Device.startProviders();
        launch();
        assertEquals(Arrays.asList("Browser", "Clock", "Mail", "Notes", "Photos"), Start.visibleTexts(root).subList(2, 7));

        // An empty name clears the chosen one: the app's own label comes back.
        rename("Photos", "");
        assertEquals(Arrays.asList("Browser", "Camera", "Clock", "Mail", "Notes"), Start.visibleTexts(root).subList(2, 7));
    }

    @Test
    public void anAppChosenForTheLargeButtonsTapOpensOnATapAndStaysAfterARestart() throws Exception {
        start();
        tab();
        // A long press on the large button (shown on the app list) opens its sheet.
        List<String> page = Start.visibleTexts(root);
        home.getLargeFab().performLongClick();
        Start.settle(root);
        assertEquals(Arrays.asList("Launcher button", "Tap action", "Swipe up action", "Use the launcher icon", "Settings"), sheet(page));

        // Tap action opens the app selection; the large button confirms the one chosen.
        tap("Tap action");
        tap("Mail");
        home.getLargeFab().performClick();
        Start.settle(root);
        assertEquals(page, Start.visibleTexts(root));
        assertEquals("org.example.mail", tapLargeButton().getComponent().getPackageName());

        // The swipe-up action is a Pro feature: while unpaid its row shows the Pro prompt instead.
        home.getLargeFab().performLongClick();
        Start.settle(root);
        tap("Swipe up action");
        assertTrue(Start.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(context.getString(R.string.pro_feature_discovered)));
        assertEquals(page, Start.visibleTexts(root));

        // The choice is stored: a new process's large button opens it too.
        Device.endProcess();
        Device.startProviders();
        launch();
        tab();
        assertEquals("org.example.mail", tapLargeButton().getComponent().getPackageName());
    }

    @Test
    public void editPopUpOpensItsPageAndAnAppChosenThereShowsInThePopUpAndAfterARestart() throws Exception {
        // After a restart no other list holds Mail; a notification of Browser shows on its row, and a
        // tap there opens Browser's pop-up, which lists Mail.
        NotificationListener listener = startWithMailInBrowsersPopUp();
        post(listener, "org.example.browser", 1, "Ann", "Smile");
        row(find(root, "Smile")).performClick();
        Start.settle(root);
        assertEquals(Arrays.asList("Browser", "Clear all", "Mail", "Ann", "Smile"),
                Start.visibleTexts(root.findViewById(R.id.quick_reply_panel)).subList(0, 5));

        // A notification of Mail, an app in the pop-up, makes Browser's row a group row that names Mail.
        root.findViewById(R.id.dismiss_view).performClick();
        post(listener, "org.example.mail", 2, "Bob", "Report");
        assertEquals(Arrays.asList("Browser", "Smile", "+Mail"), Start.visibleTexts(root).subList(2, 5));
    }

    @Test
    public void aGroupRowsExpandButtonOpensThePopUpWithItsNotifications() throws Exception {
        // Browser's notification and one of Mail, an app in its pop-up: Browser's row is a group row.
        NotificationListener listener = startWithMailInBrowsersPopUp();
        post(listener, "org.example.browser", 1, "Ann", "Smile");
        post(listener, "org.example.mail", 2, "Bob", "Report");
        // A finger's tap on the button, beside the scrollbar's strip, opens the pop-up.
        Start.tap(row(find(root, "+Mail")).findViewById(R.id.expand_button));
        assertEquals(Arrays.asList("Browser", "Clear all", "Mail", "Ann", "Smile"),
                Start.visibleTexts(root.findViewById(R.id.quick_reply_panel)).subList(0, 5));
        // The pop-up closed, a tap on an app row's body starts the app, and a press on the strip still drags.
        root.findViewById(R.id.dismiss_view).performClick();
        Start.settle(root);
        Start.tap(row(find(root, "Camera")));
        assertEquals("org.example.camera", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(SettingsRowsTest.pressEdge(home, home.getPageView()));
    }

    @Test
    public void aSwipedGroupRowDismissesItsAppsNotification() throws Exception {
        // A swipe on Browser's group row, drawn as a device draws it, dismisses Browser's notification; Mail's stays.
        NotificationListener listener = startWithMailInBrowsersPopUp();
        shadowOf(listener).addActiveNotification(post(listener, "org.example.browser", 1, "Ann", "Smile"));
        StatusBarNotification mail = post(listener, "org.example.mail", 2, "Bob", "Report");
        shadowOf(listener).addActiveNotification(mail);
        NotificationsTest.swipe(root, "+Mail");
        assertEquals(1, listener.getActiveNotifications().length);
        assertEquals(mail.getKey(), listener.getActiveNotifications()[0].getKey());
    }

    /**
     * Home with notification dots on and access granted, Mail chosen in Browser's pop-up (Edit pop-up),
     * started again; the listener bound.
     */
    private NotificationListener startWithMailInBrowsersPopUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", true).commit();
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, NotificationListener.class).flattenToString());
        start();
        List<String> onHome = Start.visibleTexts(root);
        // Browser is the item with id 4, as the favourites' feed is.
        longPress("Browser");
        tap("Advanced");
        tap("Edit pop-up");
        // The pop-up's page opens over home (its own rows end with Create folder); Mail is chosen and the page confirmed.
        assertTrue(Start.visibleTexts(root).contains(context.getString(R.string.pop_up_folder_create)));
        tap("Mail");
        home.getLargeFab().performClick();
        Start.settle(root);
        assertEquals(onHome, Start.visibleTexts(root));
        Device.endProcess();
        Device.startProviders();
        launch();
        assertEquals(onHome.subList(2, onHome.size()), Start.visibleTexts(root).subList(2, onHome.size()));
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().bind().get();
        listener.onListenerConnected();
        return listener;
    }

    private StatusBarNotification post(NotificationListener listener, String pkg, int id, String title, String text) throws Exception {
        StatusBarNotification posted = NotificationsTest.post(listener, new Notification.Builder(context, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.ic_dialog_info), pkg, id, NotificationManager.IMPORTANCE_DEFAULT);
        Start.settle(root);
        return posted;
    }

    @Test
    public void theLargeButtonsTapActionListsHostsActionsOnceAndAChosenOneRunsOnATapAfterARestart() throws Exception {
        start();
        tab();
        home.getLargeFab().performLongClick();
        Start.settle(root);
        tap("Tap action");
        assertTrue(Start.visibleTexts(root).containsAll(Arrays.asList("Search", "Calendar", "Voice assistant", "News feed")));
        tap("Voice assistant");
        home.getLargeFab().performClick();
        Start.settle(root);
        assertEquals("android.intent.action.VOICE_COMMAND", tapLargeButton().getAction());

        // Opened again, with another action picked there, the page lists each action once.
        home.getLargeFab().performLongClick();
        Start.settle(root);
        tap("Tap action");
        tap("Search");
        assertEquals(1, java.util.Collections.frequency(Start.visibleTexts(root), "Voice assistant"));
        tap("Voice assistant");
        home.getLargeFab().performClick();
        Start.settle(root);

        // The choice is stored: a new process's large button runs it too.
        Device.endProcess();
        Device.startProviders();
        launch();
        tab();
        assertEquals("android.intent.action.VOICE_COMMAND", tapLargeButton().getAction());
    }

    @Test
    public void theLauncherIconChosenInTheLargeButtonsSheetIsItsIconAfterARestart() throws Exception {
        start();
        tab();
        assertEquals(R.drawable.ic_search_24dp, shadowOf(home.getLargeFab().getDrawable()).getCreatedFromResId());
        home.getLargeFab().performLongClick();
        Start.settle(root);
        tap("Use the launcher icon");
        dialogButton(context.getString(R.string.button_enable));

        // The app list is built with the stored icon type: a new process's large button shows it.
        Device.endProcess();
        Device.startProviders();
        launch();
        tab();
        assertEquals(R.drawable.ic_niagara_button, shadowOf(home.getLargeFab().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aShortcutAddedToTheAppListShowsThereAndAfterARestart() throws Exception {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(android.content.pm.LauncherApps.class)).setHasShortcutHostPermission(true);
        start();
        // A shortcut on home (the legacy broadcast, as the receiver gets it); its sheet's Add shortcut,
        // then Sure (take it off home): the app list shows it, in this process and the next.
        ((app.launcher.LocaleAndProfileReceiver) org.koin.java.KoinJavaComponent.get(app.launcher.LocaleAndProfileReceiver.class))
                .onReceive(context, new Intent("com.android.launcher.action.INSTALL_SHORTCUT").putExtra(Intent.EXTRA_SHORTCUT_NAME, "News")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW).setPackage("org.example.browser")));
        Start.settle(root);
        longPress("News");
        tap(context.getString(R.string.app_options_shortcut_add));
        dialogButton(context.getString(R.string.button_sure));
        tab();
        assertTrue(Start.visibleTexts(root).contains("News"));
        Device.endProcess();
        Device.startProviders();
        launch();
        tab();
        assertTrue(Start.visibleTexts(root).contains("News"));
    }

    @Test
    public void aChosenFavouriteHeldAndMovedInTheEditorTakesItsNewPlaceAfterARestart() throws Exception {
        // Camera, then Mail, chosen in the favourites editor, confirmed; after a restart Edit favorites
        // opens it with their count.
        start();
        longPress("Camera");
        tap("Add to favorites");
        tap("Mail");
        home.getLargeFab().performClick();
        Start.settle(root);
        relaunch();
        longPress("Camera");
        tap(context.getString(R.string.app_options_edit_favorites));
        assertTrue(((TextView) home.findViewById(R.id.toolbar_text)).getText().toString().startsWith("2 apps selected"));

        // Mail held and moved over Camera goes first; an app not chosen (Browser, the first below them)
        // can't be moved.
        drag("Mail", "Camera");
        assertEquals(Arrays.asList("Mail", "Camera", "Browser"), rowsFrom("Mail", 3));
        drag("Browser", "Mail");
        assertEquals(Arrays.asList("Mail", "Camera", "Browser"), rowsFrom("Mail", 3));
        home.getLargeFab().performClick();
        Start.settle(root);
        relaunch();
        assertEquals(Arrays.asList("Mail", "Camera", "Browser"), Start.visibleTexts(root).subList(2, 5));
    }

    @Test
    public void appsHeldAndMovedOnAPopUpsEditPageKeepTheirOrderAfterARestart() throws Exception {
        // Mail, then Notes, chosen on Browser's pop-up page; Notes held and moved over Mail goes first,
        // and the page confirmed keeps that order after a restart.
        start();
        longPress("Browser");
        tap("Advanced");
        tap("Edit pop-up");
        tap("Mail");
        tap("Notes");
        drag("Notes", "Mail");
        assertEquals(Arrays.asList("Notes", "Mail"), rowsFrom("Notes", 2));
        home.getLargeFab().performClick();
        Start.settle(root);
        relaunch();
        longPress("Browser");
        tap("Advanced");
        tap("Edit pop-up");
        assertEquals(Arrays.asList("Notes", "Mail"), rowsFrom("Notes", 2));
    }

    /**
     * A finger holds the row of the first text and moves it a quarter row past the second's place, then
     * lifts, through home's ItemTouchHelper; the list is laid out and drawn between the moves, as a
     * device's frames are.
     */
    private void drag(String text, String onto) throws Exception {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        View row = row(find(root, text));
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        float dy = row(find(root, onto)).getTop() - row.getTop();
        dy += Math.signum(dy) * row.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        Bitmap frame = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            list.draw(new Canvas(frame));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        Start.settle(root);
    }

    /** The texts shown from the first of the given one on, so many of them. */
    private List<String> rowsFrom(String text, int count) {
        List<String> texts = Start.visibleTexts(root);
        return texts.subList(texts.indexOf(text), texts.indexOf(text) + count);
    }

    /** Ends the process and starts home again over the same device and data. */
    private void relaunch() throws Exception {
        Device.endProcess();
        Device.startProviders();
        launch();
    }

    private Intent tapLargeButton() throws Exception {
        shadowOf(home.getApplication()).clearNextStartedActivities();
        home.getLargeFab().performClick();
        Start.settle(root);
        return shadowOf(home.getApplication()).getNextStartedActivity();
    }

    /** Renames the app through its sheet: Edit icon or name, Rename, then the keyboard's done key. */
    private void rename(String app, String name) throws Exception {
        longPress(app);
        tap("Advanced");
        tap(context.getString(R.string.app_options_edit_icon_or_name));
        dialogButton(context.getString(R.string.app_options_rename));
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.text_input);
        input.setText(name);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Start.settle(root);
    }

    private void start() throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        launch();
    }

    /** Starts home; settling waits for the first sync. */
    private void launch() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        root = home.getWindow().getDecorView();
        Start.settle(root);
    }

    /** The texts the sheet adds after those of the page under it. */
    private List<String> sheet(List<String> page) {
        List<String> texts = Start.visibleTexts(root);
        return texts.subList(page.size(), texts.size());
    }

    private void tap(String text) throws Exception {
        row(find(root, text)).performClick();
        Start.settle(root);
    }

    private void longPress(String text) throws Exception {
        row(find(root, text)).performLongClick();
        Start.settle(root);
    }

    /** Taps the dialog's button of that text (the last view showing it: the title comes first). */
    private void dialogButton(String text) throws Exception {
        List<View> views = new ArrayList<>();
        findAll(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, views);
        views.get(views.size() - 1).performClick();
        Start.settle(root);
    }

    private void tab() throws Exception {
        home.onKeyDown(KeyEvent.KEYCODE_TAB, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));
        Start.settle(root);
    }

    private static View find(View view, String text) {
        List<View> found = new ArrayList<>();
        findAll(view, text, found);
        return found.get(0);
    }

    private static void findAll(View view, String text, List<View> found) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findAll(((ViewGroup) view).getChildAt(i), text, found);
        }
    }
}
