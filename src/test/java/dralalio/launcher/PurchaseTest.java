package dralalio.launcher;

import static dralalio.launcher.Start.row;
import static dralalio.launcher.Start.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.util.Base64;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

import app.launcher.DialogBuilderHelper;
import backendstub.BackendServer;
import billingstub.StoreBillingService;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import dralalio.launcher.util.BRException;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.widget.TextView;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.shadows.ShadowDialog;
import app.launcher.PurchaseEntity;
import app.launcher.PurchaseVerifier;
import dralalio.launcher.purchase.SkuPurchaseScreen;
import dralalio.launcher.purchase.ui.PurchaseProActivity;
import dralalio.launcher.ui.HomeActivity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The Pro purchase: no store, or the store stand-in's plans, and no stored purchase unlocks Pro. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {

    @After
    public void endProcess() {
        Device.endProcess();
    }

    private static HomeActivity startHome(int bootState) throws Exception {
        Device.startProviders();
        Device.install("stubs/apps.txt");
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putInt("dralalio.launcher.key.BOOT_STATE", bootState).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        Start.settle(home.getWindow().getDecorView());
        return home;
    }

    @Test
    public void ctrlPOpensThePurchaseScreenUnpaidAndAPlanBoughtThereIsNoPurchase() throws Exception {
        HomeActivity home = startHome(0);
        home.onKeyDown(KeyEvent.KEYCODE_P, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P, 0, KeyEvent.META_CTRL_ON));
        Intent intent = shadowOf(home).getNextStartedActivity();
        PurchaseProActivity screen = Robolectric.buildActivity(PurchaseProActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        Start.settle(root);

        // No store answers here: the screen says so and offers no plan; Pro is locked.
        assertEquals(SkuPurchaseScreen.ViewState.BILLING_CLIENT_NOT_READY, screen.getCurrentState());
        assertTrue(Start.visibleTexts(root).contains(screen.getString(R.string.purchase_billing_unavailable)));
        assertFalse(screen.getPurchaseManager().getBillingStatus().getProUnlocked());

        // A plan chosen from behind the screen finds no store details: online, the code's error
        // toast and a new load; nothing is bought and the screen stays where it was.
        Device.goOnline();
        screen.getPurchaseManager().purchaseDefaultSku();
        Start.settle(root);
        assertEquals(screen.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.getPurchaseManager().getPurchaseInProgress());
        assertEquals(SkuPurchaseScreen.ViewState.BILLING_CLIENT_NOT_READY, screen.getCurrentState());
        assertFalse(screen.getPurchaseManager().getBillingStatus().getProUnlocked());
    }

    /**
     * Puts the store's billing service on the device (the stand-in, which answers unpaid) and has
     * it offer the Pro plans at the code's default ids.
     */
    private static StoreBillingService storeOffersThePlans() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        StoreBillingService store = new StoreBillingService();
        ComponentName service = new ComponentName(StoreBillingService.PACKAGE, "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(StoreBillingService.ACTION));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(StoreBillingService.ACTION).setPackage(StoreBillingService.PACKAGE).setComponent(service), service, store);
        store.offer("5.sub.pro.monthly", "subs", "Pro monthly", 1990000, "EUR", "P1M", null);
        store.offer("7.sub.pro.yearly", "subs", "Pro yearly", 9990000, "EUR", "P1Y", "P2W");
        store.offer("6.iap.pro.lifetime", "inapp", "Pro lifetime", 24990000, "EUR", null, null);
        return store;
    }

    @Test
    public void theStoresPlansShowAndAChosenPlanEndsInTheCodesErrorNotAPurchase() throws Exception {
        storeOffersThePlans();
        BackendServer backend = BackendServer.start(0);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putString("dralalio.launcher.key.BACKEND_ADDRESS", backend.address()).commit();
        Device.goOnline();
        HomeActivity home = startHome(0);
        home.onKeyDown(KeyEvent.KEYCODE_P, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P, 0, KeyEvent.META_CTRL_ON));
        PurchaseProActivity screen = Robolectric.buildActivity(PurchaseProActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        Start.settle(root);

        // A new user is offered the yearly plan with its trial and the one-time purchase, at the
        // store's prices (subscriptions asked for as subscriptions, the one-time one as in-app).
        assertEquals(SkuPurchaseScreen.ViewState.VIEW_BUY_SUB_AND_IAP, screen.getCurrentState());
        TextView yearly = root.findViewById(R.id.button_primary);
        TextView lifetime = root.findViewById(R.id.button_secondary);
        assertEquals("2 weeks free\nthen EUR 9.99 per year", yearly.getText().toString());
        assertEquals("Buy once\nEUR 24.99 once", lifetime.getText().toString());

        // The yearly plan: the backend refuses the check, so the purchase ends in the code's
        // dialog and the plans show again; nothing is bought.
        yearly.performClick();
        Start.settle(root);
        assertEquals(Arrays.asList(screen.getString(R.string.purchase_not_completed), screen.getString(R.string.error_no_server_connection), "OK"),
                Start.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals(SkuPurchaseScreen.ViewState.VIEW_BUY_SUB_AND_IAP, screen.getCurrentState());

        // Offline, the refused check waits for the network: the screen shows its waiting view.
        android.net.ConnectivityManager connectivity = screen.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        yearly.performClick();
        Start.settle(root);
        assertEquals(SkuPurchaseScreen.ViewState.WAITING_FOR_CONNECTION, screen.getCurrentState());

        // Billing itself, asked for the plan, comes back with the store's refusal, not a purchase.
        DialogBuilderHelper helper = screen.getPurchaseManager().getBillingRepository();
        SkuDetails details = screen.getPurchaseManager().getSkuDetailsById().get("7.sub.pro.yearly");
        Throwable[] failure = new Throwable[1];
        Thread flow = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> {
                    try {
                        return helper.launchBillingFlow(screen, details, null, continuation);
                    } catch (BRException e) {
                        failure[0] = e;
                        return kotlin.Unit.INSTANCE;
                    }
                });
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        flow.start();
        for (int i = 0; i < 100 && flow.isAlive(); i++) Start.settle(root);
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, ((BRException) failure[0]).result.getResponseCode());
        helper.refreshAsync(true);
        Start.settle(root);
        assertFalse(helper.getState().getProUnlocked());
        assertFalse(helper.getPurchaseManager().isPremium());
        backend.stop();
    }

    @Test
    public void everyPlaceThePurchaseScreenOpensFromOpensItWhileUnpaid() throws Exception {
        HomeActivity home = startHome(1);
        View root = home.getWindow().getDecorView();
        DialogBuilderHelper helper = GlobalContext.INSTANCE.get().get(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);
        // Home and its prompts (1), home's Pro tile (2), a home item's settings (3), a Pro
        // feature's dialog (4) and the details sheet (5) each count their place and open the screen.
        for (int entryPoint = 1; entryPoint <= 5; entryPoint++) {
            helper.openPurchaseScreen(root, entryPoint);
            assertEquals(PurchaseProActivity.class.getName(), shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theProGatesShowTheirPromptWhileUnpaid() throws Exception {
        HomeActivity home = startHome(1);
        View root = home.getWindow().getDecorView();
        // Home's Pro tile (quick action 20) asks the store for the yearly plan; with none offered it
        // opens the purchase screen.
        tap(root, home.getString(R.string.purchase_pro_title));
        android.content.ComponentName screen = new android.content.ComponentName(home, PurchaseProActivity.class);
        assertEquals(screen, shadowOf(home).getNextStartedActivity().getComponent());

        // The options sheet's Pro switch (music app) opens the purchase screen instead of switching.
        row(find(root, "Camera")).performLongClick();
        Start.settle(root);
        tap(root, "Advanced");
        tap(root, "Music app");
        assertEquals(screen, shadowOf(home).getNextStartedActivity().getComponent());

        // The favourites editor's Create folder (a pop-up folder) asks for the unlock: the screen opens.
        home.onBackPressed();
        Start.settle(root);
        row(find(root, "Camera")).performLongClick();
        Start.settle(root);
        tap(root, "Add to favorites");
        tap(root, home.getString(R.string.pop_up_folder_create));
        assertEquals(screen, shadowOf(home).getNextStartedActivity().getComponent());
        home.onBackPressed();
        Start.settle(root);

        // The weather prompt's dialog offers Pro instead of Enable; Pro opens the purchase screen.
        app.launcher.Prompt prompt = org.koin.java.KoinJavaComponent.<app.launcher.WeatherLocationUpdater>get(app.launcher.WeatherLocationUpdater.class)
                .getItemInfo(app.launcher.OnboardingType.ENTER_LOCATION, new app.launcher.Prompt.Builder(home.getLauncherViewModel()));
        prompt.getButtonAction().invoke(prompt, root);
        Start.settle(root);
        View weather = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse(Start.visibleTexts(weather).contains(home.getString(R.string.button_enable)));
        find(weather, home.getString(R.string.purchase_pro_title)).performClick();
        Start.settle(root);
        assertEquals(screen, shadowOf(home).getNextStartedActivity().getComponent());
        ShadowDialog.getLatestDialog().dismiss();
        Start.settle(root);

        // Unpaid, the agenda (quick action 2, the calendar readable) ends in one of its three promotion
        // rows; a tap opens the purchase screen.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR);
        app.launcher.ActionScope scope = home.getLauncherViewModel();
        new app.launcher.QuickAction(scope, 2).performAction(scope, root, null, null);
        View promotion = null;
        for (int i = 0; i < 50 && promotion == null; i++) {
            Start.settle(root);
            for (int text : new int[] {R.string.calendar_dialog_promotion_at_a_glance, R.string.calendar_dialog_promotion_weather,
                    R.string.calendar_dialog_promotion_more_appointments}) {
                if (promotion == null) promotion = find(root, home.getString(text));
            }
        }
        row(promotion).performClick();
        Start.settle(root);
        assertEquals(screen, shadowOf(home).getNextStartedActivity().getComponent());
    }

    private static void tap(View root, String text) throws InterruptedException {
        // Home is longer than the screen: its list scrolls down until the row shows.
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.recycler_view);
        for (int i = 0; i < 20 && find(root, text) == null && list != null; i++) {
            list.scrollBy(0, 200);
            Start.settle(root);
        }
        row(find(root, text)).performClick();
        Start.settle(root);
    }

    /** A token shaped as the server's (RS256, issuer, device id, far expiry) with a signature no key made. */
    private static String token(String did) {
        return part("{\"alg\":\"RS256\",\"typ\":\"JWT\"}") + "."
                + part("{\"iss\":\"launcher-backend\",\"did\":\"" + did + "\",\"exp\":4102444800}") + "."
                + part("signature");
    }

    private static String part(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static void inBackground(Runnable job) throws InterruptedException {
        Thread thread = new Thread(job);
        thread.start();
        thread.join();
    }

    @Test
    public void aStoredPurchaseWithAnyTokenFailsVerificationAndProStaysLocked() throws Exception {
        HomeActivity home = startHome(0);
        View root = home.getWindow().getDecorView();
        DialogBuilderHelper helper = GlobalContext.INSTANCE.get().get(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);
        String did = home.getSharedPreferences(home.getPackageName() + "_preferences", 0)
                .getString("dralalio.launcher.key.srk3hJ8LmM", "any");
        int bought = PurchaseEntity.FLAG_VALID | PurchaseEntity.FLAG_SIGNED_IN | PurchaseEntity.FLAG_ACKNOWLEDGED;
        // A bought, signed-in row with a server-shaped token, one with a token that is no JWT, and
        // one with none: a local row, which the store's sync leaves as it is.
        List<PurchaseEntity> rows = Arrays.asList(
                new PurchaseEntity("token-1", "7.sub.pro.yearly", 1L, "GPA.1", token(did), bought | PurchaseEntity.FLAG_AUTO_RENEWING | PurchaseEntity.FLAG_LOCAL),
                new PurchaseEntity("token-2", "6.iap.pro.lifetime", 2L, "GPA.2", "not-a-token", bought | PurchaseEntity.FLAG_LOCAL),
                new PurchaseEntity("token-3", "6.iap.pro.lifetime", 3L, "GPA.3", null, bought | PurchaseEntity.FLAG_LOCAL));
        inBackground(() -> helper.getPurchaseRepository().insertAll(rows));

        // The verifier has no key to check a signature with: every token fails, none verifies.
        PurchaseVerifier.VerificationResult[] result = new PurchaseVerifier.VerificationResult[1];
        inBackground(() -> result[0] = PurchaseVerifier.instance.verifyPurchases(
                helper, helper.getDownloadManager(), helper.getPurchaseRepository().getAllPurchases(), false));
        assertTrue(result[0].verified.isEmpty());
        assertEquals(Arrays.asList(rows.get(0), rows.get(1)), result[0].failed);

        // The entitlements read again from the stored rows keep Pro locked.
        helper.refreshAsync(true);
        Start.settle(root);
        assertFalse(helper.getState().getProUnlocked());
        assertFalse(helper.getPurchaseManager().isPremium());
        inBackground(() -> result[0] = new PurchaseVerifier.VerificationResult(helper.getPurchaseRepository().getAllPurchases(), null, null));
        assertEquals(3, result[0].purchases.size());
    }
}
