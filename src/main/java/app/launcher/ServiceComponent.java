/*
 * Builds a shared holder of launcher services from Koin. On construction it first registers itself
 * as a scoped single instance in the root scope, then pulls each dependency from Koin into a final
 * field. Each lookup uses the object's own scope when it is a KoinScopeHolder and the root scope
 * otherwise, the same rule LazyResolver applies to the ClockPresenter, which is read through
 * getClockPresenter. Coroutine context requests are forwarded to the scope taken from
 * CoroutineLauncher.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

import org.koin.core.scope.Scope;

import kotlin.collections.EmptyList;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.Koin;

import org.koin.core.definition.Kind;

import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.component.KoinComponent;

import org.koin.core.registry.InstanceRegistry;

import org.koin.core.definition.BeanDefinition;

import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinitionKt;

import kotlin.jvm.internal.Reflection;


import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.savesystem.Database;

import java.util.Collections;
import java.util.List;

public class ServiceComponent implements KoinScoped, CoroutineHost {
    /**
     * Captured once at construction, and getProperties forwards to it.
     */
    public final CoroutineHost scope;
    public final Context context;
    public final Database database;
    public final SharedPreferences sharedPreferences;
    public final AdaptiveIconSettings adaptiveIconSettings;
    public final ActionDispatcher actionDispatcher;
    public final RatePromptManager ratePromptManager;
    public final PermissionChecker permissionChecker;
    public final Dao dao;
    public final DialogManager dialogManager;
    public final Navigator navigator;
    public final Cache cache;
    public final HomeActivityController homeActivityController;
    public final Preferences preferences;
    public final ListenerRegistry listenerRegistry;
    public final HomeScreenPaddingManager homeScreenPaddingManager;
    /**
     * Holds the ClockPresenter lookup wrapped by LazyFactory, not a resolved instance. Read it
     * through getClockPresenter.
     */
    public final ValueHolder clockPresenter$delegate;
    public final SessionStore sessionStore;

    /**
     * Registration runs before the lookups, so any definition resolved later that requests
     * ServiceComponent already finds a mapping. A lookup that fails stops construction before the
     * later fields are set.
     */
    public ServiceComponent() {
        scope = CoroutineLauncher.getScope();
        Koin koinScope = KoinComponent.DefaultImpls.getKoin(this);
        EmptyList emptyItems = EmptyList.INSTANCE;
        // The class-key list starts with ServiceComponent itself. ListUtils.exclude combines it
        // with an empty list to form the definition's secondary types.
        List singletonList = Collections.singletonList(Reflection.getOrCreateKotlinClass(ServiceComponent.class));
        Scope rootScope = koinScope.getScopeRegistry().getRootScope();
        List secondaryKeys = ListUtils.exclude(singletonList, emptyItems);
        // Register this instance in the root scope under its own class key and every secondary key.
        synchronized (rootScope) {
            // Locking the root scope keeps these mappings from interleaving with other code that
            // synchronizes on the same scope object.
            InstanceRegistry instanceRegistry = rootScope.get_koin().getInstanceRegistry();
            // The definition has no qualifier of its own and is bound to the root scope's
            // qualifier. The primary key is built from the class and that scope qualifier.
            Qualifier parametersHolder = rootScope.getScopeQualifier();
            // ScopeCallback receives this object and serves as the definition's creation callback.
            ScopeCallback scopeCallback = new ScopeCallback(this);
            KClass classKey;
            BeanDefinition definitionContext = new BeanDefinition<>(parametersHolder,
                    classKey = Reflection.getOrCreateKotlinClass(ServiceComponent.class), null, scopeCallback, Kind.Scoped, secondaryKeys);
            // SingleInstanceFactory creates its instance at most once and returns that same one
            // afterwards, so every key mapped below yields one shared object.
            SingleInstanceFactory definitionWrapper = new SingleInstanceFactory<>(definitionContext);
            // The leading true allows an existing entry under the same key to be overridden, so a
            // later ServiceComponent replaces an earlier registration instead of failing.
            instanceRegistry.saveMapping(true,
                    BeanDefinitionKt.indexKey(classKey, null, parametersHolder), definitionWrapper, true);
            // Each secondary type gets its own key, built with the definition's qualifier and
            // scope qualifier, and all of these keys point at the same factory.
            for (Object secondaryKey : definitionContext.getSecondaryTypes()) {
                instanceRegistry.saveMapping(true,
                        BeanDefinitionKt.indexKey((KClass) secondaryKey, definitionContext.getQualifier(),
                                definitionContext.getScopeQualifier()), definitionWrapper, true);
            }
        }
        // Computed once and reused by every lookup below, choosing the object's own scope or the
        // root scope.
        boolean scopeHolder = this instanceof KoinScopeHolder;
        // Each get passes no qualifier and no parameters, so only an unqualified definition of the
        // class matches. Koin throws when none exists, which aborts construction.
        this.context = (Context) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        this.database = (Database) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Database.class), null, null);
        this.sharedPreferences = (SharedPreferences) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
        this.adaptiveIconSettings = (AdaptiveIconSettings) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class), null, null);
        AnalyticsManager analyticsManager = (AnalyticsManager) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, null);
        this.actionDispatcher = (ActionDispatcher) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ActionDispatcher.class), null, null);
        this.ratePromptManager = (RatePromptManager) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(RatePromptManager.class), null, null);
        this.permissionChecker = (PermissionChecker) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
        this.dao = (Dao) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Dao.class), null, null);
        this.dialogManager = (DialogManager) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null);
        this.navigator = (Navigator) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Navigator.class), null, null);
        this.cache = (Cache) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Cache.class), null, null);
        this.homeActivityController = (HomeActivityController) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null);
        this.preferences = (Preferences) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Preferences.class), null, null);
        this.listenerRegistry = (ListenerRegistry) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ListenerRegistry.class), null, null);
        this.homeScreenPaddingManager = (HomeScreenPaddingManager) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(HomeScreenPaddingManager.class), null, null);
        // Unlike the fields around it, the ClockPresenter is not fetched here. A LazyResolver
        // holding this object is passed to LazyFactory with the argument 1.
        this.clockPresenter$delegate = LazyFactory.create(1, new LazyResolver(this, null, null));
        // This is resolved after the delegate is created, using the same scope choice as the other
        // fields.
        this.sessionStore = (SessionStore) (scopeHolder ? ((KoinScopeHolder) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SessionStore.class), null, null);
    }

    @Override
    public Koin getKoin() {
        // Uses KoinComponent's default implementation, which returns the globally started Koin
        // instance. The constructor's lookups go through the same call.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final ClockPresenter getClockPresenter() {
        // Casts whatever the delegate's getValue yields. The lookup itself is defined in
        // LazyResolver.invoke.
        return (ClockPresenter) this.clockPresenter$delegate.getValue();
    }

    @Override
    public CoroutineContext getProperties() {
        // The coroutine context comes from the CoroutineLauncher scope captured at construction,
        // so this component shares that scope's context.
        return this.scope.getProperties();
    }
}
