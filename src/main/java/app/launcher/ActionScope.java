package app.launcher;

import java.util.Arrays;

import org.koin.core.scope.Scope;

import kotlin.collections.EmptyList;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.Koin;

import org.koin.core.definition.Kind;

import org.koin.core.definition.BeanDefinitionKt;

import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.component.KoinComponent;

import org.koin.core.registry.InstanceRegistry;

import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;
import dralalio.launcher.savesystem.Database;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself in the root scope, then pulls its collaborators from the scope it belongs to
 * and wires the back-handling objects on the home view model.
 */
public final class ActionScope extends ItemComponent {
    public final SettingsRepository eventBus;
    public final PreferenceHelper favoritesStore;
    public PreferenceSet historyRepository;
    public AppScope appScope;
    public BackHandler homeViewModel;
    public final AutomationController themeManager;
    public final IconPackDialogController widgetHost;
    public AnchoredPopupController iconCache;
    public HomeScrollPresenter appListController;
    public final FontManager fontManager;
    public final SyncService wallpaperController;

    public ActionScope() {
        // The registration must happen before the lookups below so that anything resolved from the
        // root scope that asks for ActionScope gets this same instance.
        Koin container = KoinComponent.DefaultImpls.getKoin(this);
        EmptyList extraTypes = EmptyList.INSTANCE;
        List list = Arrays.asList(Reflection.getOrCreateKotlinClass(ActionScope.class), Reflection.getOrCreateKotlinClass(ItemComponent.class));
        Scope rootScope = container.getScopeRegistry().getRootScope();
        List types = CollectionsKt.plus(list, extraTypes);
        // Register this instance in the root scope under its own type and each secondary type
        synchronized (rootScope) {
            InstanceRegistry registry = rootScope.get_koin().getInstanceRegistry();
            Qualifier scopeQualifier = rootScope.getScopeQualifier();
            ConstantLambda factory = new ConstantLambda(this);
            KClass primaryType = Reflection.getOrCreateKotlinClass(ActionScope.class);
            // The factory always returns this object, so every key registered below resolves to
            // one shared instance.
            BeanDefinition definition = new BeanDefinition<>(scopeQualifier, primaryType, null, factory, Kind.Scoped, types);
            SingleInstanceFactory holder = new SingleInstanceFactory<>(definition);
            // The primary type is registered first with no qualifier; each secondary type then
            // maps to the same holder.
            registry.saveMapping(true,
                    BeanDefinitionKt.indexKey(primaryType, null, scopeQualifier), holder, true);
            Iterator iterator = definition.getSecondaryTypes().iterator();
            while (iterator.hasNext()) {
                registry.saveMapping(true,
                        BeanDefinitionKt.indexKey((KClass) iterator.next(),
                        definition.getQualifier(), definition.getScopeQualifier()), holder, true);
            }
        }
        // When this class provides its own scope, lookups use that scope; otherwise they fall back
        // to the container's root scope. Every field below follows the same rule.
        boolean hasOwnScope = (Object) this instanceof ScopeProvider;
        this.appScope = (AppScope) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AppScope.class), null, null);
        this.historyRepository = (PreferenceSet) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(PreferenceSet.class), null, null);
        this.homeViewModel = (BackHandler) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null);
        this.favoritesStore = (PreferenceHelper) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(PreferenceHelper.class), null, null);
        this.appListController = (HomeScrollPresenter) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(HomeScrollPresenter.class), null, null);
        this.iconCache = (AnchoredPopupController) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AnchoredPopupController.class), null, null);
        this.widgetHost = (IconPackDialogController) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(IconPackDialogController.class), null, null);
        this.eventBus = (SettingsRepository) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, null);
        this.themeManager = (AutomationController) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AutomationController.class), null, null);
        this.fontManager = (FontManager) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(FontManager.class), null, null);
        this.wallpaperController = (SyncService) (hasOwnScope
                ? ((ScopeProvider) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SyncService.class), null, null);
        // The reload requester must be set before initializeSession runs, since the session start
        // happens in between and later steps build on the same context.
        this.homeViewModel.reloadRequester = new ReloadRequester(this.homeViewModel.context);
        this.homeViewModel.getComponent().initializeSession();
        // The dispatcher and listener are created after the session starts and share the home view
        // model's context.
        this.homeViewModel.dispatcher = new BackDispatcher(this.homeViewModel.context,
                this.homeViewModel.handlerState);
        this.homeViewModel.listener = new BackListener(this.homeViewModel.context,
                this.homeViewModel.getCallbacks());
        HomeActivityController appInfoContainer = this.homeViewModel.context.homeActivityController;
        HomeActivityLifecycleCallbacks callbacks = appInfoContainer.getLifecycleCallbacks();
        // Observe the home activity lifecycle only once
        if (!callbacks.callbacks.contains(this.homeViewModel)) {
            callbacks.callbacks.add(this.homeViewModel);
        }
        // Appended (AppOptionsSheet): resolved last, once this scope is registered for the tree to use.
        this.tree = getTree();
    }

    /**
     * Groups the app-wide handles; the database is always taken from the parent component rather
     * than passed in separately.
     */
    public static final class AppComponents {
        public final HomeActivityComponent parent;
        public final Context context;
        public final SharedPreferences preferences;
        public final Preferences2 settings;
        public final Database database;

        public AppComponents(Context context, SharedPreferences preferences, Preferences2 settings, HomeActivityComponent parent) {
            this.context = context;
            this.preferences = preferences;
            this.settings = settings;
            this.parent = parent;
            this.database = parent.database;
        }
    }

    /** The shortcuts manager, from this component's scope. */
    public final ShortcutsManager getShortcuts() {
        return (ShortcutsManager) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ShortcutsManager.class), null, null);
    }

    /** The shortcuts manager, from Koin's root scope. */
    public final ShortcutsManager getShortcutsManager() {
        return (ShortcutsManager) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ShortcutsManager.class), null, null);
    }

    // ---- Where the pages listen for the floating button and for page changes (AppDrawerItem) ----
    public final LauncherManager manager = new LauncherManager();

    /** The state of the home screen's searches (e.g. the custom icon search loading its pack). */
    public final SearchState searchState = new SearchState();

    /** The notification dot settings, from Koin's root scope. */
    public final NotificationSettings sharedPreferences = (NotificationSettings) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(NotificationSettings.class), null, null);

    /** The notification dot settings, from Koin's root scope. */
    public final NotificationSettings getNotificationSettings() {
        return sharedPreferences;
    }

    /** The purchase and dialog state helper, from Koin's root scope. */
    public final DialogBuilderHelper dialogHelper = (DialogBuilderHelper) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);

    /** Reloads the home pages when a layout setting changes. */
    public final PageLoader pageLoader = new PageLoader();

    /** The listeners told of changes to the app list repository (from Koin's root scope). */
    public final List<FeedListener> getListeners() {
        return ((ItemRepository) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ItemRepository.class), null, null)).getListeners();
    }

    /** The controller of the wallpaper-derived colours. */
    public final SyncService getController() {
        return wallpaperController;
    }

    // What the purchase screen reads from the component: the billing repository, the server
    // client, and a guard against starting a purchase twice.
    public final DialogBuilderHelper getBillingRepository() {
        return (DialogBuilderHelper) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);
    }

    public final ServerClient getStateFlow() {
        return (ServerClient) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ServerClient.class), null, null);
    }

    private final PurchaseGuard purchaseGuard = new PurchaseGuard();

    public final PurchaseGuard getPurchaseGuard() {
        return purchaseGuard;
    }

    /** Blocks a purchase started within a second of the one before, as from a double tap. */
    public static final class PurchaseGuard {
        private long lastStart;

        public synchronized boolean isBlocked() {
            long now = android.os.SystemClock.elapsedRealtime();
            if (lastStart != 0L && now - lastStart < 1000L) return true;
            lastStart = now;
            return false;
        }
    }

    /** Moves between the home screen's pages; the home view model does it. */
    public final BackHandler getHomeNavigator() {
        return homeViewModel;
    }

    /**
     * The activities that took this component's dialog manager; a new home activity takes it
     * back from them, so that no dialog is shown on an activity that is gone.
     */
    public final HostActivityRefs dataItems = new HostActivityRefs();

    public static final class HostActivityRefs {
        public final java.util.List<java.lang.ref.WeakReference<HostActivity>> refs = new java.util.ArrayList<>();
    }

    // ---- The session the home view model starts (BackHandler.getComponent) ----
    /** When the current home session started, in epoch milliseconds; 0 before the first one. */
    public long sessionStartTime;

    /** Starts a new home session now. */
    public final void initializeSession() {
        sessionStartTime = System.currentTimeMillis();
    }

    // ---- What the anchored popup reads from the component (AnchoredPopupController) ----
    /** The tree of item nodes, from Koin's root scope. */
    public final NodeTree getBoundaryTree() {
        return (NodeTree) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(NodeTree.class), null, null);
    }

    private final ViewState viewState = new ViewState(this);

    /** The state of the home screen's view. */
    public final ViewState getViewState() {
        return viewState;
    }

    /** The home screen's view as the popups see it: whether the screen is in landscape now. */
    public static final class ViewState {
        private final ItemComponent component;

        public ViewState(ItemComponent component) {
            this.component = component;
        }

        public final ViewState getHostView() {
            return this;
        }

        public final boolean isLandscape() {
            return component.context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    // ---- Where the anchored popup finds an item's notifications (AnchoredPopupController) ----
    public final NotificationSettings getNotificationSource() {
        return sharedPreferences;
    }

    // ---- The purchases, as the app options sheet reads them (AppOptionsSheet) ----
    /** The purchase manager of the dialog helper above. */
    public final PurchaseManager purchases = dialogHelper.getPurchaseManager();

    // Appended (BackHandler): the onboarding bits (which explanations and prompts were done),
    // from Koin's root scope.
    public final OnboardingManager settings = (OnboardingManager) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(OnboardingManager.class), null, null);

    /** The usage reports' manager (it raises the phone overuse survey when made), made with this scope. */
    public final b.UsageReportManager usageReportController = (b.UsageReportManager) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(b.UsageReportManager.class), null, null);

    // Appended (CommunityPrefScreen): opens the launcher's store page for the rate item.
    public final StorePageOpener attachChecker = new StorePageOpener();

    // Appended (AutomationController): the component as the automation controller reaches it.
    /** The apps the launcher follows being installed, enabled or removed. */
    public final WidgetUpdater getWidgetState() {
        return (WidgetUpdater) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(WidgetUpdater.class), null, null);
    }

    /** The entries automation apps use, switched on while one of them is installed. */
    public final AutomationServices automationServices = new AutomationServices(context);

    /** This component, which the automation controller shows its dialogs and posts its results through. */
    public final ActionScope getScope() {
        return this;
    }

    /** The entries automation apps use. */
    public final AutomationServices services() {
        return automationServices;
    }

    /** Queues the dialog that builder builds, cancelable, after the ones already queued. */
    public final void show(kotlin.jvm.functions.Function1<? super DialogBuilder.Builder, kotlin.Unit> builder) {
        dialogManager.enqueueNewDialog(true, false, 0, builder);
    }

    /** The one-shot actions the home activity runs on itself, such as finishing with a result. */
    public final SingleLiveEvent<kotlin.jvm.functions.Function1<java.lang.ref.WeakReference<HostActivity>, kotlin.Unit>> getActionLog() {
        return homeActivityController.getReferenceCache();
    }

    // ---- Appended (h3): under the name a pop-up's empty state reads it (DialogTextItem) ----
    /** The notification settings, which say whether pop-ups show an app's notifications. */
    // Set after sharedPreferences above, which is the same object.
    public final NotificationSettings sortSettings = sharedPreferences;

    // Appended for MediaControlsHolder: the media cards' sessions and artwork colours.
    /** The media sessions of the home screen's cards and the colours of the playing media's artwork. */
    public final MediaSessions mediaRegistry = new MediaSessions(this);
    // ---- The calendar quick action ----
    /**
     * Opens the calendar dialog. Without calendar access the permission settings are offered
     * instead, as no weather updater is passed.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> calendarAction = () -> {
        ((CalendarEvents) getKoin().getScopeRegistry().getRootScope()
                .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CalendarEvents.class), null, null))
                .requestReadAccess(null);
        return kotlin.Unit.INSTANCE;
    };

    /** Formats names and durations for the usage screens. */
    public final TextFormatter getFormatter() {
        return TextFormatter.INSTANCE;
    }

    /** The app host, from Koin's root scope. */
    public final AppHost getAppHost() {
        return (AppHost) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AppHost.class), null, null);
    }

    /** The home screen sessions, started and ended as the home activity resumes and pauses. */
    public final SessionTracker sessionTracker = new SessionTracker();

    /** Whether the fast scrollbar is shown, flipped by the keyboard shortcut. */
    public final ScrollbarToggle scrollbar = new ScrollbarToggle();

    // Appended (WidgetPreviewItem): the lookup of an app's item by its package and user, from
    // Koin's root scope.
    public final WidgetUpdater getOwner() {
        return (WidgetUpdater) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(WidgetUpdater.class), null, null);
    }

    // Appended (WidgetPreviewItem, FavoritesStep): the tree of item feeds, from Koin's root scope.
    public final NodeTree getTree() {
        return (NodeTree) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(NodeTree.class), null, null);
    }

    // Appended (AutomationController): this component read as `scope`, as getScope() returns it; it
    // hides ItemComponent's CoroutineScope-typed field so Kotlin's `host.scope` keeps this type.
    public final ActionScope scope = this;

    // Appended (AppSelectionAdapter): the navigator pages are opened through, and the paid features' gate.
    /** The home screen's navigator, which opens pages over the current one. */
    public final BackHandler getHost() {
        return homeViewModel;
    }

    /** The billing side that says whether the paid features are unlocked. */
    public final DialogBuilderHelper featureAccess = dialogHelper;

    // Appended for WatchHomeLauncherCoroutine: prompt requests registered while this launcher is not yet home.
    /** The prompt requests registered with this component, latest value per key. */
    public final PendingRequests pending = new PendingRequests();

    // Appended (HeadsetMediaCard, ItemLoader): the desktop state the home screen's sections read.
    /** Whether the desktop is loaded and whether media is playing; sections attach to hear of media changes. */
    public final DesktopState desktopState = new DesktopState();

    // Appended (HeadsetMediaCard): the home activity's controller, whose lifecycle callbacks take resume callbacks.
    public final HomeActivityController getLifecycle() {
        return homeActivityController;
    }

    // Appended (HeadsetMediaCard): where onboarding prompts are queued, as the onboarding manager queues them.
    public final ActionDispatcher getEvents() {
        return settings.actionDispatcher;
    }

    // Appended (HeadsetMediaCard): the tree whose first node holds the desktop's apps.
    public final NodeTree getDesktopHolder() {
        return getTree();
    }

    // Appended (HeadsetMediaCard): the feed of the media apps the headset card shows.
    public final MediaFeedHolder getFeedHolder() {
        return new MediaFeedHolder(getTree());
    }

    // Appended for RenameShortcutAction: the launcher-apps helper that resolves activities.
    /** The launcher-apps helper registered with Koin. */
    public final ShortcutCallback getLauncherApps() {
        return (ShortcutCallback) getKoin().getScopeRegistry().getRootScope()
                .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ShortcutCallback.class), null, null);
    }

    // The launches of app entries go through updater.activityLauncher.
    public final Updater updater = new Updater(this.context);

    public static final class Updater {
        public final ActivityLauncher activityLauncher;

        public Updater(android.content.Context context) {
            this.activityLauncher = new ActivityLauncher(context);
        }
    }

    // Appended (AppOptionsSheet, FavoritesStep, PinnedAppsItem): the node tree read as a field.
    /** The tree of item feeds, as getTree() resolves it; set at the end of the constructor. */
    public final NodeTree tree;

    // Appended (AppOptionsSheet): where the options sheet sends its shortcut pin requests.
    /** Runs pin requests once shortcut access is granted. */
    public final ShortcutPinner shortcutPinner = new ShortcutPinner(this);

    // Appended (FeaturesScreen): whether the most used apps are suggested.
    /** Whether the most used apps are suggested, flipped by the settings switch. */
    public final SuggestionsToggle suggestions = new SuggestionsToggle(preferences);

    // ---- Appended (ObserveResultCoroutine): the feed whose dependents are searched for an app ----
    /**
     * The tree's type 7 feed, whose dependents are the media apps, the home screen's favorites and
     * all apps, in that order.
     */
    public final Feed getFeed() {
        return getTree().suggestionBlacklist;
    }

    // ---- Appended (FeaturesScreen): the smart sort switch's sort runs ----
    /** Sorts the app list again when the smart sort setting changes. */
    public final SmartSortEngine smartSort = new SmartSortEngine(this);

    // ---- Appended (CalendarPermissionDialog): the clock the agenda's tiles follow ----
    /** The clock presenter, from Koin's root scope. */
    public final ClockPresenter getClockPresenter() {
        return (ClockPresenter) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ClockPresenter.class), null, null);
    }
}
