package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.widget.WidgetManager;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

/**
 * The app's shared component as the items, actions and screens see it: the application context,
 * the preferences, the database and the services every item works with, resolved once from Koin
 * when the component is built. It is also the coroutine scope item work is launched in: the main
 * thread, under a supervisor job so that one failed job does not cancel the others.
 *
 * Only services that do not ask for the component themselves are resolved here, since this runs
 * before a subclass registers itself; the subclass resolves the rest after registering.
 */
public abstract class ItemComponent implements KoinComponent, CoroutineScope {
    private final CoroutineScope mainScope = CoroutineScopeKt.MainScope();

    public final Context context;
    public final SharedPreferences preferences;
    /** The remotely configured values, with the defaults the app sets. */
    public final Preferences2 remoteConfig;
    public final Database database;
    public final DialogManager dialogManager;
    public final AnalyticsManager analytics;
    public final WidgetManager widgetManager;
    /** The device's user profiles and their serial numbers. */
    public final Dao themeProvider;
    public final HomeActivityController homeActivityController;
    /** Where onboarding prompts and changelog entries are dispatched to. */
    public final ActionDispatcher actionDispatcher;
    public final RatePromptManager ratePromptManager;
    public final PermissionChecker permissionChecker;
    /** The icon shape settings. */
    public final AdaptiveIconSettings iconSettings;

    protected ItemComponent() {
        // The launcher component is registered before its first lookup, and before its own
        // fields are resolved, so that definitions built with it (widget manager, notification
        // settings, purchases …) get this instance; its constructor registers it again, as the same.
        if (this instanceof ActionScope) {
            registerAsLauncherComponent();
        }
        this.context = (Context) scope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        this.preferences = (SharedPreferences) scope()
                .get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
        this.remoteConfig = (Preferences2) scope()
                .get(Reflection.getOrCreateKotlinClass(Preferences2.class), null, null);
        this.database = (Database) scope().get(Reflection.getOrCreateKotlinClass(Database.class), null, null);
        this.dialogManager = (DialogManager) scope()
                .get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null);
        this.analytics = (AnalyticsManager) scope()
                .get(Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, null);
        this.widgetManager = (WidgetManager) scope()
                .get(Reflection.getOrCreateKotlinClass(WidgetManager.class), null, null);
        this.themeProvider = (Dao) scope().get(Reflection.getOrCreateKotlinClass(Dao.class), null, null);
        this.homeActivityController = (HomeActivityController) scope()
                .get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null);
        this.actionDispatcher = (ActionDispatcher) scope()
                .get(Reflection.getOrCreateKotlinClass(ActionDispatcher.class), null, null);
        this.ratePromptManager = (RatePromptManager) scope()
                .get(Reflection.getOrCreateKotlinClass(RatePromptManager.class), null, null);
        this.permissionChecker = (PermissionChecker) scope()
                .get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
        this.iconSettings = (AdaptiveIconSettings) scope()
                .get(Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class), null, null);
        // The app-level host registers itself for the definitions that take it (the app list's
        // shortcut callback, the widget updater, the calendar events); the launcher component's
        // own definitions need it, and it needs the registered component.
        if (this instanceof ActionScope) {
            new AppHost();
        }
    }

    /**
     * The scope lookups go to: the component's own scope when it provides one, otherwise the
     * container's root scope.
     */
    /** The launcher's items (UnusedItemRemover walks their shortcuts and widgets). */
    public ItemRepository getRepository() {
        return (ItemRepository) scope().get(Reflection.getOrCreateKotlinClass(ItemRepository.class), null, null);
    }

    private Scope scope() {
        return (Object) this instanceof ScopeProvider
                ? ((ScopeProvider) (Object) this).getScope()
                : getKoin().getScopeRegistry().getRootScope();
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return mainScope.getCoroutineContext();
    }

    // ---- Services the app list's loaders read (AppItemFactory): the same objects as iconSettings and themeProvider ----
    /** The icon settings, which give the icon loader, the icon pack and how icons are shaped. */
    public final AdaptiveIconSettings launcherServices = (AdaptiveIconSettings) scope()
            .get(Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class), null, null);
    /** The device's user profiles and their serial numbers. */
    public final Dao userServices = (Dao) scope().get(Reflection.getOrCreateKotlinClass(Dao.class), null, null);

    // ---- The launcher's own home component, the key an icon-shape change is recorded under (AdaptiveIconSettings) ----
    public final android.content.ComponentName getComponentName() {
        return new android.content.ComponentName(context, dralalio.launcher.ui.HomeActivity.class);
    }

    /** The permission checker, which shortcuts ask before a launch that needs a permission. */
    public final PermissionChecker getBookmarkStore() {
        return permissionChecker;
    }

    /** The sections shortcuts are listed under, from this component's scope. */
    public final ShortcutSections getSessionStore() {
        return (ShortcutSections) scope().get(Reflection.getOrCreateKotlinClass(ShortcutSections.class), null, null);
    }

    /** The app's icon settings as the shortcut loaders read them: the icon loader and how icons are drawn. */
    public final AdaptiveIconSettings appComponent = (AdaptiveIconSettings) scope()
            .get(Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class), null, null);

    /** The scope this component's own coroutines run in: the component itself. */
    public final CoroutineScope scope = this;

    /** The home activity's model, whose event flow the started activity collects. */
    public final HomeActivityController getModel() {
        return homeActivityController;
    }
    /**
     * The activity now hosting this component: the newest still-alive activity that took the
     * app component's dialog manager (ActionScope.dataItems); null when none is alive.
     */
    public final HostActivity getHostActivity() {
        if (this instanceof ActionScope) {
            java.util.List<java.lang.ref.WeakReference<HostActivity>> refs = ((ActionScope) this).dataItems.refs;
            for (int i = refs.size() - 1; i >= 0; i--) {
                HostActivity activity = refs.get(i).get();
                if (activity != null) {
                    return activity;
                }
            }
        }
        return null;
    }

    // ---- Appended (u4): what an app entry's refresh polls (AppItemFactory) ----
    /** The stored purchases still waiting to be acknowledged, read from the database on demand. */
    public final PendingPurchases appPrefs = new PendingPurchases(this);

    /** Puts this instance in the root scope under ActionScope and ItemComponent. */
    private void registerAsLauncherComponent() {
        Scope rootScope = getKoin().getScopeRegistry().getRootScope();
        java.util.List<kotlin.reflect.KClass<?>> types = java.util.Arrays.asList(
                Reflection.getOrCreateKotlinClass(ActionScope.class), Reflection.getOrCreateKotlinClass(ItemComponent.class));
        synchronized (rootScope) {
            org.koin.core.registry.InstanceRegistry registry = rootScope.get_koin().getInstanceRegistry();
            org.koin.core.qualifier.Qualifier scopeQualifier = rootScope.getScopeQualifier();
            org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(scopeQualifier,
                    Reflection.getOrCreateKotlinClass(ActionScope.class), null, new ConstantLambda(this),
                    org.koin.core.definition.Kind.Scoped, types);
            org.koin.core.instance.SingleInstanceFactory holder = new org.koin.core.instance.SingleInstanceFactory<>(definition);
            for (kotlin.reflect.KClass<?> type : types) {
                registry.saveMapping(true, org.koin.core.definition.BeanDefinitionKt.indexKey(type, null, scopeQualifier), holder, true);
            }
        }
    }
}
