/*
 * Tests widgets and pinned items on home under Robolectric. Each test sets context and calls
 * start(), which starts the providers, installs the apps, marks BOOT_STATE 1, grants the shortcut
 * host permission and builds a settled HomeActivity. Tests register widget providers with
 * provider(), either before or after start(). Pin requests are played by wrapping a hand-made
 * IPinItemRequest in a LauncherApps.PinItemRequest and sending it to AddItemActivity. Home's rows
 * are reached as children of the first RecyclerView in its window; a widget, when there is one, is
 * a row's first child. Two shadows play system behaviour: one starts a widget's configure
 * activity, the other starts a shortcut's intent.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.net.Uri;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.ActionScope;
import app.launcher.Host;
import app.launcher.LocaleAndProfileReceiver;
import app.launcher.WidgetPreviewItem;
import dralalio.launcher.purchase.ui.PurchaseProActivity;
import dralalio.launcher.shortcut.AddItemActivity;
import dralalio.launcher.ui.HomeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowDialog;

/** Widgets on home and items that other apps pin, on the stand-in device past the first start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /**
     * Set by each start(); a second start() replaces them, which the restart test relies on.
     */
    private HomeActivity home;
    /**
     * Kept so a test can drive the lifecycle itself, as the restart test does with pause, stop and
     * destroy.
     */
    private ActivityController<HomeActivity> controller;
    private View root;
    /**
     * Set at the top of every test, before provider() or start(), which both read it.
     */
    private Context context;

    @After
    public void endProcess() {
        // Ends the simulated process after every test; tests that restart partway through also
        // call it themselves.
        Device.endProcess();
    }

    @Test
    public void aWidgetAddedFromTheWidgetListShowsOnHomeAndIsResizedAndRemoved() throws Exception {
        // The clock app provides a widget; the device lets the launcher bind it.
        context = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo info = provider("ClockWidget", "World clock", false);
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        start();
        ActionScope scope = home.getLauncherViewModel();
        // The host's next allocated id is 7, so the id asserted below is known in advance.
        shadowOf(scope.widgetManager.getAppWidgetHost()).setAppWidgetIdToAllocate(7);

        // The widget list sits behind its Pro gate: unpaid, the floating button page's widget row
        // opens the purchase screen.
        scope.homeViewModel.open(new Host(scope, scope.tree.flagNode));
        Start.settle(root);
        tap(context.getString(R.string.app_options_select_widget));
        // Unpaid, the tap starts PurchaseProActivity instead of the list.
        assertEquals(PurchaseProActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        Start.settle(root);

        // Past the gate, the list groups the providers by app; the app's row unfolds its widgets.
        WidgetPreviewItem.Companion.open(scope, scope.tree.boundaryNode, false);
        Start.settle(root);
        // Until the app's row is tapped, its widgets stay folded away.
        assertFalse(Start.visibleTexts(root).contains("World clock"));
        tap("Clock");
        tap("World clock");
        home.onBackPressed();
        Start.settle(root);
        // Picking the widget stores it as the boundary node's widget item under id 7, bound to the
        // registered provider.
        assertEquals(7, scope.tree.boundaryNode.findWidgetItem().appWidgetId);
        assertEquals(info.provider, widgets.getAppWidgetInfo(7).provider);

        // Home shows it under the at-a-glance tile, at the provider's height, as wide as the row
        // less the widget padding on both sides.
        RecyclerView list = list(root);
        // Row 0 is the at-a-glance tile, so the widget's row is child 1, with the
        // AppWidgetHostView as its first child.
        View row = list.getChildAt(1);
        View widget = ((android.view.ViewGroup) row).getChildAt(0);
        assertTrue(widget instanceof android.appwidget.AppWidgetHostView);
        // 110 is the provider's minHeight, taken as pixels.
        assertEquals(110, row.getHeight());
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.widget_padding);
        // With padding p, the widget is the row's width minus 2p wide.
        assertEquals(row.getWidth() - 2 * padding, widget.getWidth());

        // Resize: its handle dragged down makes it taller, in steps of the virtual cell.
        row.performLongClick();
        Start.settle(root);
        tap(context.getString(R.string.app_options_widget_resize));
        View handle = home.findViewById(R.id.resize_handle_widget);
        // Drags the resize handle 150 px down; see drag().
        drag(handle, 150);
        home.onBackPressed();
        Start.settle(root);
        int cell = context.getResources().getDimensionPixelOffset(R.dimen.widget_virtual_cell_height);
        int height = list.getChildAt(1).getHeight();
        assertTrue(height > 110);
        // The new height is over 110, a whole number of virtual cells, and equal to the stored
        // widget height.
        assertEquals(0, height % cell);
        assertEquals(height, scope.tree.boundaryNode.findWidgetItem().getWidgetHeight());

        // Remove asks first; confirmed, the widget leaves home and its id is given back.
        list.getChildAt(1).performLongClick();
        Start.settle(root);
        tap(context.getString(R.string.app_options_remove));
        Dialog ask = ShadowDialog.getLatestDialog();
        // android.R.id.button1 is the dialog's positive button.
        ask.findViewById(android.R.id.button1).performClick();
        Start.settle(root);
        assertNull(scope.tree.boundaryNode.findWidgetItem());
        // The widget item is gone, and row 1 is no longer a FrameLayout.
        assertFalse(list(root).getChildAt(1) instanceof android.widget.FrameLayout);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void onADenseScreenAWidgetFromTheWidgetListShowsAtTheProvidersHeight() throws Exception {
        // The same flow as above without the Pro gate, at xhdpi, where one dp is two pixels.
        context = RuntimeEnvironment.getApplication();
        provider("ClockWidget", "World clock", false);
        start();
        ActionScope scope = home.getLauncherViewModel();
        shadowOf(scope.widgetManager.getAppWidgetHost()).setAppWidgetIdToAllocate(7);
        WidgetPreviewItem.Companion.open(scope, scope.tree.boundaryNode, false);
        Start.settle(root);
        tap("Clock");
        tap("World clock");
        home.onBackPressed();
        Start.settle(root);
        // The provider's minimum height is in pixels: 110 px, not 110 dp (220 px here).
        assertEquals(110, list(root).getChildAt(1).getHeight());
    }

    @Test
    public void aPinnedWidgetShowsOnHomeAndStaysAfterARestart() throws Exception {
        context = RuntimeEnvironment.getApplication();
        start();
        // The clock app's widget is pinned under id 7 through the pin request flow.
        pin(provider("WorldClock", "World clock", false), 7);
        assertEquals(7, widgetView(list(root).getChildAt(1)).getAppWidgetId());

        // A new home comes up before the first one's destroy arrives: the host keeps the new
        // home's widget view, so the widget's updates still reach it.
        ActivityController<HomeActivity> first = controller;
        // The first home is paused and stopped but not yet destroyed when the second is built.
        first.pause().stop();
        start();
        // Destroying the first home only now must leave the second home's view in the host:
        // getWidgetView(7) must return the view that row 1 shows.
        first.destroy();
        assertSame(widgetView(list(root).getChildAt(1)), home.getLauncherViewModel().widgetManager.getAppWidgetHost().getWidgetView(7));

        // A new process on the same device and database: home shows the stored widget again.
        Device.endProcess();
        start();
        assertEquals(7, widgetView(list(root).getChildAt(1)).getAppWidgetId());
    }

    /** AppWidgetHost as the system serves it here: a widget's configure activity starts for the caller's result. */
    @Implements(android.appwidget.AppWidgetHost.class)
    public static class ConfigureStarter extends org.robolectric.shadows.ShadowAppWidgetHost {
        @Implementation
        protected void startAppWidgetConfigureActivityForResult(android.app.Activity activity, int appWidgetId, int intentFlags, int requestCode, Bundle options) {
            // The configure component comes from the installed info registered for the id.
            ComponentName configure = AppWidgetManager.getInstance(activity).getAppWidgetInfo(appWidgetId).configure;
            // The intent carries the widget id and flags and is started for the calling activity's
            // result, so its answer returns through that activity.
            activity.startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId).addFlags(intentFlags), requestCode, options);
        }
    }

    @Test
    @Config(shadows = ConfigureStarter.class)
    public void replaceSwapsTheWidgetAndOneWithAConfigureActivityShowsOnceItReturnsOk() throws Exception {
        context = RuntimeEnvironment.getApplication();
        start();
        // The pinned widget takes id 7; the replacement will take 8.
        pin(provider("WorldClock", "World clock", false), 7);
        // The Alarms provider has a configure activity and the reconfigurable feature.
        AppWidgetProviderInfo alarms = provider("Alarms", "Alarms", true);

        // Replace widget opens the list; the widget picked there starts its configure activity.
        shadowOf(home.getLauncherViewModel().widgetManager.getAppWidgetHost()).setAppWidgetIdToAllocate(8);
        options(context.getString(R.string.pref_custom_widget_replace));
        tap("Clock");
        tap("Alarms");
        // Picking Alarms starts its configure activity for a result, carrying id 8.
        ShadowActivity.IntentForResult configure = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(alarms.configure, configure.intent.getComponent());
        assertEquals(8, configure.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        home.onBackPressed();
        Start.settle(root);
        // Backing out before any result leaves row 1 with no widget view.
        assertNull(widgetView(list(root).getChildAt(1)));

        // Configured, it shows in the old widget's place; Reconfigure starts its configure activity again.
        shadowOf(home).receiveResult(configure.intent, android.app.Activity.RESULT_OK, new Intent());
        Start.settle(root);
        assertEquals(8, widgetView(list(root).getChildAt(1)).getAppWidgetId());
        options(context.getString(R.string.pref_custom_widget_reconfigure));
        // Reconfigure starts the same configure component again.
        assertEquals(alarms.configure, shadowOf(home).getNextStartedActivityForResult().intent.getComponent());
    }

    @Test
    public void fillScreenWidensTheWidget() throws Exception {
        context = RuntimeEnvironment.getApplication();
        start();
        pin(provider("WorldClock", "World clock", false), 7);
        // The width before Fill screen, compared after it is confirmed.
        int width = widgetView(list(root).getChildAt(1)).getWidth();
        options(context.getString(R.string.app_options_widget_fill_screen));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Start.settle(root);
        assertTrue(widgetView(list(root).getChildAt(1)).getWidth() > width);
    }

    @Test
    public void replaceClockPutsTheWidgetInTheClocksPlace() throws Exception {
        context = RuntimeEnvironment.getApplication();
        start();
        pin(provider("WorldClock", "World clock", false), 7);
        // Before the swap, row 0 holds no widget view.
        assertNull(widgetView(list(root).getChildAt(0)));
        options(context.getString(R.string.widget_replace_clock));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Start.settle(root);
        // After confirming, widget 7 sits in row 0 and row 1 holds none.
        assertEquals(7, widgetView(list(root).getChildAt(0)).getAppWidgetId());
        assertNull(widgetView(list(root).getChildAt(1)));
    }

    /** LauncherApps as the system serves it here: it starts a shortcut by starting the shortcut's intent. */
    @Implements(LauncherApps.class)
    public static class ShortcutStarter extends ShadowLauncherApps {
        /**
         * Intents by shortcut id, filled by shortcut(); static because Robolectric creates the
         * shadow instance itself.
         */
        static final Map<String, Intent> intents = new HashMap<>();

        @Implementation
        @Override
        protected void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle options, UserHandle user) {
            // Started from the application, a non-activity context, so FLAG_ACTIVITY_NEW_TASK is
            // needed; the copy keeps the stored intent free of the flag.
            RuntimeEnvironment.getApplication().startActivity(new Intent(intents.get(shortcutId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Test
    @Config(shadows = ShortcutStarter.class)
    public void aConfirmedPinRequestPutsTheShortcutOnHomeAndADismissedOneNothing() throws Exception {
        context = RuntimeEnvironment.getApplication();
        start();
        // Home's texts before any request, compared again after the dismissal.
        List<String> before = Start.visibleTexts(root);

        // Dismissed: the activity finishes and home stays as it was.
        AddItemActivity dismissed = request(shortcut("draft", "Draft"));
        Dialog ask = ShadowDialog.getLatestDialog();
        // button2 is the negative button: the request is never accepted, so onAccept never runs.
        ask.findViewById(android.R.id.button2).performClick();
        Start.settle(root);
        assertTrue(dismissed.isFinishing());
        assertEquals(before, Start.visibleTexts(root));

        // Confirmed: the dialog shows the shortcut's label; OK accepts it and goes home, which lists it first.
        AddItemActivity confirmed = request(shortcut("compose", "Compose"));
        ask = ShadowDialog.getLatestDialog();
        assertTrue(Start.visibleTexts(ask.getWindow().getDecorView()).contains("Compose"));
        ask.findViewById(android.R.id.button1).performClick();
        // Settles at most three more times until Compose shows.
        for (int i = 0; i < 3 && !Start.visibleTexts(root).contains("Compose"); i++) Start.settle(root);
        // Accepting makes AddItemActivity start a HOME intent.
        assertTrue(shadowOf(confirmed).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        List<String> texts = Start.visibleTexts(root);
        // Compose comes just before Browser in home's texts.
        assertEquals("Compose", texts.get(texts.indexOf("Browser") - 1));

        // A tap starts the shortcut's intent through LauncherApps.
        Start.row(Start.find(root, "Compose")).performClick();
        Start.settle(root);
        // The shadow starts the shortcut from the application, so the intent is read from the
        // application's shadow, not home's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("org.example.mail.COMPOSE", started.getAction());
    }

    @Test
    public void anInstallShortcutBroadcastPutsItsShortcutOnHome() throws Exception {
        context = RuntimeEnvironment.getApplication();
        start();
        // The receiver listens for the legacy broadcast below API 26 only; it gets it as Android delivered it there.
        LocaleAndProfileReceiver receiver = (LocaleAndProfileReceiver) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(LocaleAndProfileReceiver.class), null, null);
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/news")).setPackage("org.example.browser");
        receiver.onReceive(context, new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target).putExtra(Intent.EXTRA_SHORTCUT_NAME, "News"));
        for (int i = 0; i < 3 && !Start.visibleTexts(root).contains("News"); i++) Start.settle(root);
        assertTrue(Start.visibleTexts(root).contains("News"));

        Start.row(Start.find(root, "News")).performClick();
        Start.settle(root);
        // The row opens the target from home, and the data URI must match.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(target.getData(), started.getData());
    }

    private void start() throws Exception {
        // Unlike UsageTest, this sets neither goOnline nor a backend address.
        Device.startProviders();
        Device.install("stubs/apps.txt");
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        // Grants the launcher the shortcut host permission on the shadow LauncherApps before home
        // starts.
        shadowOf(context.getSystemService(LauncherApps.class)).setHasShortcutHostPermission(true);
        // setup() runs the activity to visible; the controller is kept for tests that drive the
        // lifecycle.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        home = controller.get();
        root = home.getWindow().getDecorView();
        Start.settle(root);
    }

    /** A shortcut of the mail app, which the system pins (lists as pinned) once a launcher accepts it. */
    private ShortcutInfo shortcut(String id, String label) throws Exception {
        // The intent ShortcutStarter starts for this id, with the same action and package as the
        // ShortcutInfo's own intent.
        ShortcutStarter.intents.put(id, new Intent("org.example.mail.COMPOSE").setPackage("org.example.mail"));
        // Built in the mail app's package context, so the shortcut belongs to that package.
        return new ShortcutInfo.Builder(context.createPackageContext("org.example.mail", 0), id).setShortLabel(label)
                .setActivity(new ComponentName("org.example.mail", "org.example.mail.MainActivity"))
                .setIntent(new Intent("org.example.mail.COMPOSE").setPackage("org.example.mail")).build();
    }

    /** Sends the system's request to pin the shortcut to AddItemActivity, as Android does. */
    private AddItemActivity request(ShortcutInfo info) throws Exception {
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        return request(info, null, options -> {
            // On accept, the shortcut is flagged pinned and added to the shadow's list, so
            // LauncherApps then lists it.
            info.addFlags(ShortcutInfo.FLAG_PINNED);
            shadowOf(launcherApps).addDynamicShortcut(info);
        });
    }

    /** Sends the system's request to pin the shortcut or the widget to AddItemActivity; accepting it runs onAccept. */
    private AddItemActivity request(ShortcutInfo shortcut, AppWidgetProviderInfo widget, java.util.function.Consumer<Bundle> onAccept) throws Exception {
        // valid holds until accept, which clears it, runs onAccept and returns true; isValid
        // reports it.
        IPinItemRequest.Stub inner = new IPinItemRequest.Stub() {
            private boolean valid = true;

            @Override public boolean isValid() { return valid; }

            @Override public boolean accept(Bundle options) {
                valid = false;
                onAccept.accept(options);
                return true;
            }

            @Override public ShortcutInfo getShortcutInfo() { return shortcut; }

            @Override public AppWidgetProviderInfo getAppWidgetProviderInfo() { return widget; }

            @Override public Bundle getExtras() { return null; }
        };
        // The request type and the intent action both follow widget: null means a shortcut
        // request, anything else an app widget request.
        LauncherApps.PinItemRequest request = new LauncherApps.PinItemRequest(inner, widget == null
                ? LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT : LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET);
        AddItemActivity activity = Robolectric.buildActivity(AddItemActivity.class, new Intent(widget == null
                ? LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT : LauncherApps.ACTION_CONFIRM_PIN_APPWIDGET)
                .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request)).setup().get();
        // Settles the activity's window so its confirmation dialog is up when this returns.
        Start.settle(activity.getWindow().getDecorView());
        return activity;
    }

    /** A widget of the clock app that the device lets the launcher bind, with a configure activity or none. */
    private AppWidgetProviderInfo provider(String name, String label, boolean configure) {
        // Built by hand: the provider component, its ActivityInfo in the clock package, the label,
        // and a minimum size of 180 by 110.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("org.example.clock", "org.example.clock." + name);
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = "org.example.clock";
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.nonLocalizedLabel = label;
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = "org.example.clock";
        info.minWidth = 180;
        info.minHeight = 110;
        // With configure set, the provider gets a configure activity and the reconfigurable
        // feature flag.
        if (configure) {
            info.configure = new ComponentName("org.example.clock", "org.example.clock.ConfigureActivity");
            info.widgetFeatures = AppWidgetProviderInfo.WIDGET_FEATURE_RECONFIGURABLE;
        }
        // The widget feature is on, the provider is listed both in general and for this user's
        // profile, and binding is allowed.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_APP_WIDGETS, true);
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        shadowOf(widgets).addInstalledProvider(info);
        shadowOf(widgets).addInstalledProvidersForProfile(Process.myUserHandle(), info);
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        return info;
    }

    /** The clock app asks to pin its widget (the system binds it to the id the launcher accepts with); OK pins it. */
    private void pin(AppWidgetProviderInfo info, int id) throws Exception {
        // The host hands out this id; on accept, the system's binding is played by binding the id
        // the options carry to the provider.
        shadowOf(home.getLauncherViewModel().widgetManager.getAppWidgetHost()).setAppWidgetIdToAllocate(id);
        request(null, info, options -> shadowOf(AppWidgetManager.getInstance(context))
                .bindAppWidgetId(options.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID), info.provider));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Start.settle(root);
    }

    /** A long press on home's widget opens its options; the row of the given text is tapped. */
    private void options(String row) throws Exception {
        // Long-presses every row that holds a widget view, then taps the row of the given text in
        // the options that open.
        for (int i = 0; i < list(root).getChildCount(); i++) {
            if (widgetView(list(root).getChildAt(i)) != null) list(root).getChildAt(i).performLongClick();
        }
        Start.settle(root);
        tap(row);
    }

    /** The widget view a home row holds, or null. */
    private static android.appwidget.AppWidgetHostView widgetView(View row) {
        // The first child of a ViewGroup row if it is an AppWidgetHostView, otherwise null.
        View child = row instanceof android.view.ViewGroup && ((android.view.ViewGroup) row).getChildCount() > 0 ? ((android.view.ViewGroup) row).getChildAt(0) : null;
        return child instanceof android.appwidget.AppWidgetHostView ? (android.appwidget.AppWidgetHostView) child : null;
    }

    private void tap(String text) throws Exception {
        // row() climbs from the text's view to the direct child of a RecyclerView, which takes the
        // click.
        Start.row(Start.find(root, text)).performClick();
        Start.settle(root);
    }

    private void drag(View handle, float by) throws Exception {
        // Sends three events to the handle itself: down at its middle, a move by the given pixels
        // 100 ms later, and up at 2 seconds.
        long now = SystemClock.uptimeMillis();
        float x = handle.getWidth() / 2f;
        float y = handle.getY() + handle.getHeight() / 2f;
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y + by, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, y + by, 0));
        Start.settle(root);
    }

    private static RecyclerView list(View view) {
        // Depth-first search for the first RecyclerView under view, or null.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
