package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;

import app.launcher.AdaptiveIconSettings;
import app.launcher.FontManager;
import app.launcher.PickFontAction;
import app.launcher.BackgroundTintView;
import app.launcher.IconOverride;
import app.launcher.ResourceResolver;
import app.launcher.IconPackDialogController;
import app.launcher.SyncService;
import dralalio.launcher.scrollbar.ScrollbarView;
import dralalio.launcher.icon.ApplyIconPackActivity;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.koin.java.KoinJavaComponent;

/** Look: icon packs, and how home's icons are drawn. */
@RunWith(RobolectricTestRunner.class)
// Home's rows in its font are taller: a taller screen shows the rows the tests read.
@Config(qualifiers = "h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LookTest {
    /** The icon pack app (src/test/iconpack): its appfilter maps Mail to its all-blue drawable. */
    static final String PACK = "org.example.iconpack";
    static final int PACK_BLUE = 0xFF0000FF;

    @After
    public void endProcess() {
        Device.endProcess();
    }

    @Test
    public void anIconPackWithItsAppfilterInItsAssetsAppliedByItsAppDrawsMailFromThePack() throws Exception {
        installIconPack("target/iconpack-assets.apk");
        HomeActivity home = SettingsRowsTest.startWithFavourite("Mail").get();
        View root = home.getWindow().getDecorView();
        Map<String, Bitmap> before = icons(root);
        assertFalse(before.get("Mail").getPixel(28, 14) == PACK_BLUE);

        // The pack's app names itself; the confirm dialog shows its label, and OK applies it and goes home.
        Context context = ApplicationProvider.getApplicationContext();
        ApplyIconPackActivity apply = Robolectric.buildActivity(ApplyIconPackActivity.class, new Intent()
                .setComponent(new ComponentName(context, ApplyIconPackActivity.class)).putExtra("packageName", PACK)).setup().get();
        Start.settle(apply.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Start.visibleTexts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Apply icon pack", "Blue Icons")));
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(apply.isFinishing());
        assertEquals(Intent.CATEGORY_HOME, shadowOf(apply).getNextStartedActivity().getCategories().iterator().next());

        // Mail is drawn from the pack; Camera (not in the appfilter) and Clock (its drawable is
        // missing from the pack) keep their own icons.
        assertDrawnFromThePack(root, before);
    }

    @Test
    public void anIconPackPickedOnTheLookScreenDrawsMailFromThePack() throws Exception {
        installIconPack();
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        View root = controller.get().getWindow().getDecorView();
        Map<String, Bitmap> before = icons(root);

        // Look's icon pack row lists the installed pack; picking it names it in the row.
        SettingsActivity settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        SettingsRowsTest.tap(settings, "Icon pack");
        View screen = settings.getWindow().getDecorView();
        assertTrue(Start.visibleTexts(screen).containsAll(Arrays.asList("None", "Blue Icons", "Dots")));
        Start.row(Start.find(screen, "Blue Icons")).performClick();
        Start.settle(screen);
        assertEquals(Arrays.asList("Icon pack", "Blue Icons"), Start.visibleTexts(screen).subList(1, 3));
        // Leaving the screen leaves the app's work going: home shows the pack's icon for Mail.
        settings.onBackPressed();
        Start.settle(screen);
        controller.start().resume();
        assertDrawnFromThePack(root, before);
    }

    @Test
    public void theIconPackListsMoreEntrySearchesTheStoreForIconPacks() throws Exception {
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        SettingsActivity settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        SettingsRowsTest.tap(settings, "Icon pack");
        View screen = settings.getWindow().getDecorView();
        Start.row(Start.find(screen, "Get more icon packs")).performClick();
        Start.settle(screen);
        // The request dialog says that packs are apps, and offers the store's search for them.
        View request = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Start.find(request, "Search the store").performClick();
        Start.settle(screen);
        Intent search = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals("market://search?q=Icon%20pack&c=apps", search.getDataString());
    }

    @Test
    public void theAppfilterKeepsItemsThatNameBothAComponentAndADrawable() throws Exception {
        installIconPack();
        IconOverride pack = IconPackDialogController.Companion.parseIconPack(ApplicationProvider.getApplicationContext(), PACK);
        // The Notes item names no drawable and is dropped; Clock's drawable is named but missing.
        assertEquals(2, pack.filters.size());
        assertEquals("blue_mail", pack.filters.get("ComponentInfo{org.example.mail/org.example.mail.MainActivity}"));
        assertNull(pack.getDrawable(pack.filters.get("ComponentInfo{org.example.clock/org.example.clock.ClockActivity}")));
        // A scale whose factor isn't a number is skipped: the scale stays 1.
        assertEquals(1f, pack.scale, 0f);
        // A package that isn't installed gives no pack.
        assertNull(IconPackDialogController.Companion.parseIconPack(ApplicationProvider.getApplicationContext(), "org.example.none"));
    }

    @Test
    public void aPacksCategoryTitleThatNamesAStringResourceReadsAsThatString() {
        Context context = ApplicationProvider.getApplicationContext();
        ResourceResolver resolver = new ResourceResolver(context, context.getResources(), context.getPackageName());
        // "@type/name" is looked up by its two parts; a plain title stays as it is.
        assertEquals(context.getString(R.string.pref_font), ResourceResolver.resolveString(resolver, context.getResources(), "@string/pref_font"));
        assertEquals("Mail", ResourceResolver.resolveString(resolver, context.getResources(), "Mail"));
    }

    @Test
    public void theIconSizeSliderSizesTheIconsHomeDrawsAfterTheNextStart() throws Exception {
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        HomeActivity home = controller.get();
        assertEquals(56, iconView(home, "Mail").getWidth());

        // The size is a percentage of the default (56 px here) in whole dp; the inner icons are
        // 6/7 of it, but never under the 24 dp minimum.
        AdaptiveIconSettings icons = home.getLauncherViewModel().iconSettings;
        icons.updateIconSize(130);
        assertEquals(Arrays.asList(73, 62), Arrays.asList(icons.getIconSize(), icons.getInnerIconSize()));
        icons.updateIconSize(40);
        assertEquals(Arrays.asList(22, 24), Arrays.asList(icons.getIconSize(), icons.getInnerIconSize()));

        // A tap at the right end of Look's slider (released there) stores 130; home's icons take
        // it from the next start on.
        SettingsActivity settings = SettingsRowsTest.openSettings(home, "Look");
        controller.pause().stop();
        tapSliderEnd(settings);
        assertEquals(130, home.getSharedPreferences(home.getPackageName() + "_preferences", 0)
                .getInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 100));
        home = coldStart().get();
        assertEquals(73, iconView(home, "Mail").getWidth());
    }

    /** Opens Look's icon size slider and taps its right end (released there). */
    static void tapSliderEnd(SettingsActivity settings) throws Exception {
        SettingsRowsTest.tap(settings, "Icon size");
        View slider = settings.findViewById(android.R.id.progress);
        long time = android.os.SystemClock.uptimeMillis();
        float x = slider.getWidth() - 1, y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The process ends and Android starts home again over the same data. */
    static ActivityController<HomeActivity> coldStart() throws Exception {
        Device.endProcess();
        Device.startProviders();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        View root = controller.get().getWindow().getDecorView();
        for (int i = 0; i < 10 && Start.find(root, "Mail") == null; i++) Start.settle(root);
        return controller;
    }

    @Test
    public void aBackgroundColourStoredBeforeAColdStartIsHomesFromItsFirstScreen() throws Exception {
        startInDark();
        ActivityController<HomeActivity> controller = coldStart();
        assertTrue(SyncService.Companion.isDarkMode(controller.get()));
        assertTint(controller.get(), true);

        // Light, stored while the system is dark, gives a light home after the next cold start.
        SettingsActivity settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        pick(settings, "Background color", "Light");
        org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        controller = coldStart();
        assertFalse(SyncService.Companion.isDarkMode(controller.get()));
        assertTint(controller.get(), false);
    }

    @Test
    public void withNoWallpaperColoursTheFavouritesSearchFieldAndTheLabelsAreReadableOnTheTint() throws Exception {
        // The start's device has no wallpaper colour hints: the tint is light, so the text is dark
        // (home's labels are the theme's secondary text).
        Device.startProviders();
        Device.install("stubs/apps.txt");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        View root = home.getWindow().getDecorView();
        Start.settle(root);
        int tint = ColorUtils.compositeColors(((BackgroundTintView) home.findViewById(R.id.background_tint_view)).getColor(), Color.WHITE);
        TextView search = home.findViewById(R.id.toolbar_text);
        TextView label = (TextView) Start.find(root, "Mail");
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(search.getCurrentTextColor(), tint), tint) >= 3);
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(label.getCurrentTextColor(), tint), tint) >= 3);
    }

    @Test
    public void aDarkBackgroundModeAndALightTextColourShowOnHomeAndTheTintFollowsTheMode() throws Exception {
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        HomeActivity home = controller.get();
        assertFalse(SyncService.Companion.isDarkMode(home));

        // Dark text first, then light: the home made again takes each on the wallpaper.
        SettingsActivity settings = SettingsRowsTest.openSettings(home, "Look");
        controller.pause().stop();
        pick(settings, "Text color", "Dark");
        home = madeAgain(home);
        assertEquals(Color.BLACK, ((ScrollbarView) home.findViewById(R.id.scroll_view)).getTextColorOnWallpaper());
        pick(settings, "Text color", "Light");
        pick(settings, "Background color", "Dark");
        home = madeAgain(home);
        assertTrue(SyncService.Companion.isDarkMode(home));
        assertEquals(Color.WHITE, ((ScrollbarView) home.findViewById(R.id.scroll_view)).getTextColorOnWallpaper());

        // Back home, the tint is dark under the light labels; Light then gives a light tint under dark ones.
        settings.onBackPressed();
        controller.start().resume();
        assertTint(controller.get(), true);
        settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        pickAndGoHome(controller, settings, "Background color", "Light");
        assertTint(controller.get(), false);
    }

    @Test
    public void aNewWallpaperWhileHomeRunsTintsHomeInItsColoursInDarkAndInLight() throws Exception {
        // Dark, picked on the Look screen: a red wallpaper then gives a dark red tint.
        ActivityController<HomeActivity> controller = startInDark();
        DeviceWallpaper.set(new android.app.WallpaperColors(Color.valueOf(Color.RED), null, null));
        assertTint(controller.get(), true);
        assertTrue(Color.red(tint(controller.get())) > 2 * Color.green(tint(controller.get())));

        // Light: a blue wallpaper then gives a light blue tint.
        SettingsActivity settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        pickAndGoHome(controller, settings, "Background color", "Light");
        DeviceWallpaper.set(new android.app.WallpaperColors(Color.valueOf(Color.BLUE), null, null));
        assertTint(controller.get(), false);
        assertTrue(Color.blue(tint(controller.get())) > Color.red(tint(controller.get())));
    }

    @Test
    public void withTheLaunchersOwnEntryListedLookPreviewsItAndRedrawsItOnTheMainThread() throws Exception {
        java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        Device.startProviders();
        Device.listLauncher();
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        SettingsActivity settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        // The preview shows the launcher's icon and label over the theme's background.
        View preview = settings.findViewById(R.id.hsi_preview);
        ImageView icon = preview.findViewById(R.id.icon_image_view);
        TextView label = preview.findViewById(R.id.header_text_view);
        assertTrue(((ImageView) settings.findViewById(R.id.hsi_preview_background)).getDrawable() != null);
        assertEquals("Launcher", label.getText().toString());
        assertTrue(icon.getDrawable() != null);
        int size = icon.getLayoutParams().width;

        // Hidden labels, dark text, the icon size and an app installed while Look shows redraw it.
        SettingsRowsTest.tap(settings, "Hide favorites labels");
        assertEquals(View.INVISIBLE, ((View) settings.findViewById(R.id.hsi_preview)).findViewById(R.id.header_text_view).getVisibility());
        pick(settings, "Text color", "Dark");
        label = ((View) settings.findViewById(R.id.hsi_preview)).findViewById(R.id.header_text_view);
        assertEquals(Color.BLACK, label.getCurrentTextColor());
        tapSliderEnd(settings);
        Start.settle(settings.getWindow().getDecorView());
        assertTrue(((View) settings.findViewById(R.id.hsi_preview)).findViewById(R.id.icon_image_view).getLayoutParams().width > size);
        Device.install(new ComponentName("org.example.notes", "org.example.notes.Main"), "Notes");
        Start.settle(settings.getWindow().getDecorView());
        assertEquals(Arrays.asList(), thrown);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Home with Mail chosen, and Dark picked on the Look screen; back home. */
    static ActivityController<HomeActivity> startInDark() throws Exception {
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        SettingsActivity settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        pickAndGoHome(controller, settings, "Background color", "Dark");
        return controller;
    }

    static int tint(HomeActivity home) {
        return ColorUtils.compositeColors(((BackgroundTintView) home.findViewById(R.id.background_tint_view)).getColor(), Color.WHITE);
    }

    /** Home's tint is dark (or light), and Mail's label reads on it. */
    static void assertTint(HomeActivity home, boolean dark) throws Exception {
        Start.settle(home.getWindow().getDecorView());
        int tint = tint(home);
        assertEquals(dark, ColorUtils.calculateLuminance(tint) < 0.5);
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(label(home, "Mail").getCurrentTextColor(), tint), tint) >= 3);
    }

    /** The home activity made again in place of the given one (behind the settings, it is stopped). */
    static HomeActivity madeAgain(HomeActivity home) {
        assertTrue(home.isDestroyed());
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.STOPPED)) {
            if (activity instanceof HomeActivity) return (HomeActivity) activity;
        }
        return null;
    }

    static void pick(SettingsActivity settings, String row, String choice) throws Exception {
        SettingsRowsTest.tap(settings, row);
        View screen = settings.getWindow().getDecorView();
        Start.row(Start.find(screen, choice)).performClick();
        Start.settle(screen);
    }

    @Test
    public void theDimSwitchTakesTheTintOffHome() throws Exception {
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        BackgroundTintView tint = controller.get().findViewById(R.id.background_tint_view);
        assertEquals(0xff, Color.alpha(tint.getColor()));

        SettingsActivity settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        SettingsRowsTest.tap(settings, "Dim wallpaper");
        settings.onBackPressed();
        settings.onBackPressed();
        controller.start().resume();
        Start.settle(controller.get().getWindow().getDecorView());
        assertEquals(0, Color.alpha(tint.getColor()));
    }

    @Test
    public void anIconShapePickedOnTheLookScreenReshapesTheIconsHomeDraws() throws Exception {
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        View root = controller.get().getWindow().getDecorView();
        Bitmap before = icons(root).get("Mail");

        // The default squircle leaves the corner clear; the rounded square reaches further into it.
        SettingsActivity settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        pickAndGoHome(controller, settings, "Icon shape", "Rounded square");
        Bitmap after = icons(root).get("Mail");
        for (int i = 0; i < 10 && after.sameAs(before); i++) {
            Start.settle(root);
            after = icons(root).get("Mail");
        }
        assertTrue(Color.alpha(after.getPixel(6, 6)) > Color.alpha(before.getPixel(6, 6)));
    }

    @Test
    public void aFontPickedOnTheLookScreenIsHomesLabelsTypefaceAfterTheRestartAndAFontFileNeedsPro() throws Exception {
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        FontManager fonts = KoinJavaComponent.get(FontManager.class);
        // Home's labels are in the default font (Work Sans).
        Typeface workSans = fonts.getFontSet().regular;
        assertSame(workSans, label(controller.get(), "Mail").getTypeface());

        // A font file picked while unpaid is refused (the code's toast), and nothing is stored.
        SettingsActivity settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        File file = new File(settings.getCacheDir(), "Picked.ttf");
        try (java.io.InputStream in = settings.getResources().openRawResource(R.font.josefin_sans)) {
            java.nio.file.Files.copy(in, file.toPath());
        }
        fonts.onActivityResult(settings, PickFontAction.REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(settings.getString(R.string.error_font_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(fonts.getCustomFontFileName());

        // The system font picked in the font sheet names itself in the Font row at once, and
        // restarts home, whose labels then take it.
        pick(settings, "Font", "System");
        View screen = settings.getWindow().getDecorView();
        assertEquals(Arrays.asList("Font", "System"), Start.visibleTexts(Start.row(Start.find(screen, "Font"))));
        settings.onBackPressed();
        Start.settle(screen);
        controller.start().resume();
        Start.settle(controller.get().getWindow().getDecorView());
        assertSame(Typeface.DEFAULT, label(controller.get(), "Mail").getTypeface());
    }

    @Test
    public void theLauncherFontPickedWhileUnpaidShowsTheProOffer() throws Exception {
        ActivityController<HomeActivity> controller = SettingsRowsTest.startWithFavourite("Mail");
        SettingsActivity settings = SettingsRowsTest.openSettings(controller.get(), "Look");
        controller.pause().stop();
        SettingsRowsTest.tap(settings, "Font");
        View screen = settings.getWindow().getDecorView();
        Start.row(Start.find(screen, "Launcher font")).performClick();
        Start.settle(screen);
        // The offer shows, as for a font file; the font stays the default one.
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Start.visibleTexts(offer).contains(settings.getString(R.string.purchase_pro_unlock_feature)));
        assertEquals(2, KoinJavaComponent.<FontManager>get(FontManager.class).getFontType());
    }

    /** Picks choice in the dialog of the Look screen's row, then goes back to home. */
    static void pickAndGoHome(ActivityController<HomeActivity> controller, SettingsActivity settings, String row, String choice) throws Exception {
        SettingsRowsTest.tap(settings, row);
        View screen = settings.getWindow().getDecorView();
        Start.row(Start.find(screen, choice)).performClick();
        Start.settle(screen);
        settings.onBackPressed();
        Start.settle(screen);
        controller.start().resume();
    }

    static TextView label(HomeActivity home, String app) {
        return (TextView) Start.find(home.getWindow().getDecorView(), app);
    }

    static View iconView(HomeActivity home, String app) {
        return Start.row(Start.find(home.getWindow().getDecorView(), app)).findViewById(R.id.icon_image_view);
    }

    /**
     * Installs the icon pack app: an activity that answers the icon pack action, and the resources
     * of target/iconpack.apk, which the build makes from src/test/iconpack (iconpack-assets.apk
     * holds its appfilter in its assets).
     */
    static void installIconPack() throws Exception {
        installIconPack("target/iconpack.apk");
    }

    /** Installs the icon pack app with the resources of the given package. */
    static void installIconPack(String apk) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Device.install(new ComponentName(PACK, PACK + ".IconsActivity"), "Blue Icons");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = context.getPackageManager().getPackageInfo(PACK, android.content.pm.PackageManager.GET_ACTIVITIES).activities[0];
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), info);
        AssetManager assets = AssetManager.class.newInstance();
        assets.addAssetPath(new File(apk).getAbsolutePath());
        ShadowPackageManager.resources.put(PACK, new Resources(assets, context.getResources().getDisplayMetrics(), context.getResources().getConfiguration()));
    }

    /** Home draws Mail from the pack (once it has redrawn), and Camera and Clock as before. */
    static void assertDrawnFromThePack(View root, Map<String, Bitmap> before) throws Exception {
        Map<String, Bitmap> after = icons(root);
        for (int i = 0; i < 10 && after.get("Mail").getPixel(28, 14) != PACK_BLUE; i++) {
            Start.settle(root);
            after = icons(root);
        }
        assertEquals(PACK_BLUE, after.get("Mail").getPixel(28, 14));
        assertTrue(after.get("Camera").sameAs(before.get("Camera")));
        assertTrue(after.get("Clock").sameAs(before.get("Clock")));
    }

    /** The icons home draws for Mail, Camera and Clock. */
    static Map<String, Bitmap> icons(View root) {
        Map<String, Bitmap> icons = new HashMap<>();
        for (String app : new String[] {"Mail", "Camera", "Clock"}) {
            ImageView icon = Start.row(Start.find(root, app)).findViewById(R.id.icon_image_view);
            Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(bitmap));
            icons.put(app, bitmap);
        }
        return icons;
    }
}
