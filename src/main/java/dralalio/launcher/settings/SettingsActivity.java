/*
 * Hosts the settings UI as one current SettingsScreen at a time, held in settingsContainer.
 * onCreate builds the root screen from the SettingsScope's screen registry, showChildScreen swaps
 * in another screen with an enter animation, and a back press shows the current screen's child
 * link before falling back to a BackHandler. SettingsScope is a ViewModel that outlives one
 * activity instance: the activity registers itself on it in onCreate and clears that in onDestroy
 * only if it is still registered. onCreate must run before showChildScreen, onStart, back handling
 * or onDestroy, which all read settingsContainer; the nested launcher starts the activity and
 * records the first opening.
 */
package dralalio.launcher.settings;

import app.launcher.SyncService;

import app.launcher.ErrorReporter;

import app.launcher.AnimationInterpolators;

import org.koin.core.Koin;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.lifecycle.ViewModelLazy;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.launcher.ActivityOptionsHelper;
import app.launcher.AnalyticsManager;
import app.launcher.BackHandler;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.launcher.HostActivity;
import app.launcher.IntentUtils;
import org.koin.core.component.KoinComponent;
import app.launcher.ValueHolder;
import app.launcher.LazyFactory;
import app.launcher.Logger;
import app.launcher.PreferenceScreen;
import app.launcher.Preferences;
import app.launcher.PurchaseManager;
import app.launcher.RootViewProvider;
import app.launcher.ScopeProvider;
import app.launcher.BaseScreen2;
import app.launcher.ServiceScope;
import app.launcher.SettingsScope;
import app.launcher.SettingsScreen;
import app.launcher.SettingsViewListener;
import app.launcher.ToastHelper;
import app.launcher.TypefaceInflaterFactory;
import app.launcher.ViewUtilsKt;

import java.util.Objects;

public final class SettingsActivity extends HostActivity implements RootViewProvider, SettingsViewListener {

    /**
     * Shared launcher behind the static open and show methods.
     */
    public static final SettingsLauncher Companion = new SettingsLauncher(null);

    /**
     * BackHandler is looked up from Koin only on the first back press that has no child link to
     * show.
     */
    public final ValueHolder backHandler = LazyFactory.create(1, new BackPressedHandlerSupplier(this, null, null));
    /**
     * Current screen; null until onCreate builds the first one, then replaced by each
     * showChildScreen call.
     */
    public SettingsScreen settingsContainer;
    public final ValueHolder settingsScopeLazy;
    /**
     * SyncService that supplies the settings theme resource read in onCreate.
     */
    public final ValueHolder themeSelector;
    /**
     * PurchaseManager, resolved on the first onStart.
     */
    public final ValueHolder appInitializer;

    public SettingsActivity() {
        DefaultViewModelFactorySupplier defaultFactory = new DefaultViewModelFactorySupplier(this);
        this.themeSelector = LazyFactory.create(1, new WallpaperColorSupplier(this, null, null));
        this.appInitializer = LazyFactory.create(1, new ServiceSupplier(this, null, null));
        // ViewModelLazy finds or creates the SettingsScope in this activity's ViewModelStore using
        // the default factory and caches it, so each getSettingsScope call returns the same scope;
        // the store is read only on first access, not during construction.
        this.settingsScopeLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SettingsScope.class), new ViewModelStoreSupplier(this), defaultFactory)::getValue;
    }

    /**
     * Set in onCreate from the layout's root_view, so getRootView returns null before that.
     */
    public ViewGroup rootView;

    @Override
    public ViewGroup getRootView() {
        ViewGroup viewGroup = rootView;
        if (viewGroup != null) {
            return viewGroup;
        }
        return null;
    }

    @Override
    public void finish() {
        // The pending transition is set right after finish so the slide animations apply to this
        // exit.
        super.finish();
        overridePendingTransition(dralalio.launcher.R.anim.slide_in_top, dralalio.launcher.R.anim.slide_out_bottom);
    }

    @Override
    public void showChildScreen(SettingsScreen.ChildLink link) {
        SettingsScreen previous = settingsContainer;
        if (previous == null) {
            previous = null;
        }
        // The outgoing screen is dismissed before the new one is created from the link's node.
        previous.dismiss();

        SettingsScreen created = link.node.createChild(this, link);
        settingsContainer = created;
        // The new root starts invisible and slightly shrunk, then after a 175 ms delay grows to
        // full size and opacity over 175 ms, ending 350 ms after the call; withLayer runs the
        // animation on a hardware layer.
        ViewGroup newRoot = (created != null ? created : null).rootView;
        newRoot.setAlpha(0.0F);
        newRoot.setScaleX(0.9345794F);
        newRoot.setScaleY(0.9345794F);
        newRoot.animate()
            .alpha(1.0F)
            .scaleX(1.0F)
            .scaleY(1.0F)
            .setStartDelay(175L)
            .setDuration(175L)
            .setInterpolator(AnimationInterpolators.ENTER)
            .withLayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Objects.requireNonNull(TypefaceInflaterFactory.Companion);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The typeface factory must be installed before super.onCreate and any inflation, and
        // LayoutInflater takes a factory only once, so it is set only when none exists and a
        // foreign one only logs a warning.
        if (inflater.getFactory() == null) {
            inflater.setFactory2(new TypefaceInflaterFactory(this));
        } else if (!(inflater.getFactory2() instanceof TypefaceInflaterFactory)) {
            Logger.INSTANCE.warn("The Activity's LayoutInflater already has a Factory installed so we can not install Niagara's");
        }
        super.onCreate(savedInstanceState);
        // The theme is applied after super.onCreate but before setContentView so the layout
        // inflates with it.
        setTheme(((SyncService) themeSelector.getValue()).getSettingsThemeRes());
        setContentView(dralalio.launcher.R.layout.settings_activity);
        rootView = (ViewGroup) findViewById(dralalio.launcher.R.id.root_view);
        View decor = getWindow().getDecorView();
        // Two system UI flags are ORed into the decor's current visibility, so flags already set
        // are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | 256 | 1024);
        BaseScreen2 screenRegistry = getSettingsScope().screenRegistry;
        // The root preference screen is built under the key root, then the first current screen is
        // created from a link to it; any method that reads settingsContainer depends on this step.
        PreferenceScreen rootPreference = screenRegistry.buildScreen(this, new PreferenceScreen.ScreenBuilder(this, "root"));
        settingsContainer = screenRegistry.createChild(this, new SettingsScreen.ChildLink(screenRegistry, rootPreference, null, 4));
        Objects.requireNonNull(rootPreference);
        // Registering last means the scope sees this activity only once the first screen exists.
        getSettingsScope().activity = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SettingsScreen previous = settingsContainer;
        if (previous == null) {
            previous = null;
        }
        previous.dismiss();
        SettingsScope scope = getSettingsScope();
        // Cleared only if the scope still points at this instance, because the scope survives the
        // activity and a newer instance may already have registered itself.
        if (Intrinsics.areEqual(scope.activity, this)) {
            scope.activity = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Purchases are refreshed on every start, then the current screen's node refreshes its
        // state.
        PurchaseManager.refreshPurchases((PurchaseManager) appInitializer.getValue(), false, 1);
        SettingsScreen previous = settingsContainer;
        if (previous == null) {
            previous = null;
        }
        previous.args.node.refreshState();
    }

    @Override
    public boolean handleBackPressed() {
        SettingsScreen previous = settingsContainer;
        if (previous == null) {
            previous = null;
        }
        // When the current screen has a child link, the scope shows it and the press counts as
        // handled (true); otherwise the BackHandler is told and false is returned.
        SettingsScreen.ChildLink child = previous.args.currentChild;
        if (child != null) {
            previous.host.getSettingsScope().showChildScreen(child);
            return true;
        }
        ((BackHandler) backHandler.getValue()).onBackPressed();
        return false;
    }

    @Override
    public SettingsScope getSettingsScope() {
        return (SettingsScope) settingsScopeLazy.getValue();
    }

    @Override
    public int getLayoutMode() {
        return 2;
    }

    public static final class SettingsLauncher implements KoinComponent {
        public SettingsLauncher(DefaultConstructorMarker ignore) {
        }

        @Override
        public Koin getKoin() {
            return KoinComponent.DefaultImpls.getKoin(this);
        }

        public final void launch(Context context, View view) {
            // Resolve from the component's own scope when it has one, else from the root scope
            boolean scoped = (Object) this instanceof ScopeProvider;
            Object koinDependency = (scoped ? ((ScopeProvider) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
            SharedPreferences prefs = (SharedPreferences) koinDependency;
            // The opened flag is written only on the first launch; later launches read true and
            // skip the write.
            if (!prefs.getBoolean("dralalio.launcher.key.SETTINGS_OPENED", false)) {
                Preferences.putBoolean((SharedPreferences)prefs, "dralalio.launcher.key.SETTINGS_OPENED", true);
            }

            AnalyticsManager analyticsManager = (AnalyticsManager) (scoped ? ((ScopeProvider) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, null);
            // An analytics event with an empty bundle is logged on every launch, before the
            // activity starts.
            analyticsManager.logEvent("hsi_open_settings", new Bundle());

            Intent launchIntent = new Intent(context, SettingsActivity.class);
            IntentUtils.addLaunchFlags(launchIntent, false);
            // Source bounds are the launching view's screen rectangle, or null when no view is
            // given.
            launchIntent.setSourceBounds(view != null ? ViewUtilsKt.getScreenRect(view) : null);

            ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
            // Options built from the view are preferred; when they come back null, defaults for
            // the context are used.
            Bundle options = optionsHelper.makeOptions(view);
            if (options == null) {
                options = optionsHelper.makeDefaultOptions(context);
            }

            try {
                // A missing activity shows an error toast, and any other exception goes to
                // ErrorReporter, so exceptions from startActivity do not leave launch.
                context.startActivity(launchIntent, options);
            } catch (ActivityNotFoundException ex) {
                ToastHelper.show(context, dralalio.launcher.R.string.error_app_not_available, context, 0);
            } catch (Exception ex) {
                ErrorReporter.report(context, dralalio.launcher.R.string.error_unknown, context, 0, ex, null);
            }
        }

        // ---- Appended (h1): under the name the app options sheet calls it (AppOptionsSheet) ----
        /** Opens settings, as launch does. */
        public final void start(Context context, View view) {
            launch(context, view);
        }

        // ---- Appended (NotificationSettingsFragment): opening settings from a home page ----
        /** Opens settings from the app's context, as launch does; they open at their sections, not yet at screen. */
        public final void open(String screen, View view) {
            // The Context comes from Koin's root scope, so callers of this overload need none of
            // their own.
            launch((Context) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null), view);
        }
    }

    /** Opens settings from any context; view, when given, is where the launch came from. */
    public static void open(Context context, View view) {
        Companion.launch(context, view);
    }

    /** Opens settings from any context, as {@link #open}. */
    public static void show(Context context, View view) {
        Companion.launch(context, view);
    }
}
