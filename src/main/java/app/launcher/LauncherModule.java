/*
 * Fills the Koin module that ComponentRegistry builds with the launcher's bindings, one per class,
 * all in the root scope with no named qualifier. Koin passes the module under construction to
 * invoke. For each class, invoke pairs it with a factory object or an inline lambda, registers it
 * under a key made from class, qualifier and scope, and sets how it lives. Most are singletons
 * made on first lookup, three are factories rebuilt on every lookup, and two always go into the
 * eager set. Lambdas resolve their dependencies only when they run, so definition order here does
 * not limit which binding may use which.
 */
package app.launcher;

import android.content.SharedPreferences;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.ui.GestureExclusionRects;
import dralalio.launcher.widget.WidgetManager;

/**
 * Acts as the one-argument function that ModuleDSLKt.module runs against a new Module; invoke does
 * all the work and returns Unit, as that DSL expects of its body.
 */
public final class LauncherModule extends FunctionWithArity implements SingleArgFunction {
    /**
     * The shared instance ComponentRegistry hands to the module builder; invoke keeps everything
     * in locals, so running it on another Module registers the same set again there.
     */
    public static final LauncherModule INSTANCE = new LauncherModule();

    /**
     * Runs once per Module build, and every block follows one pattern: build a BeanDefinition,
     * register it under its index key, and, for most singletons, add the returned binding to the
     * eager set only when the module carries createdAtStart. ComponentRegistry passes false, so
     * through it those checks add nothing and those singletons wait for their first get.
     */
    @Override
    public Object invoke(Object moduleBuilder) {
        // The argument must be the Module the DSL is building; anything else fails this cast with
        // a ClassCastException before a single binding is registered.
        Module module = (Module) moduleBuilder;
        // Each FactoryN is a shared object used as a definition function: Koin calls it with the
        // resolving scope and the lookup parameters when it needs an instance, never while this
        // method runs.
        Factory0 factory0 = Factory0.INSTANCE;
        // Every definition below uses this root scope qualifier, both inside its BeanDefinition
        // and in its index key, so the instances are reached from the Koin root and are not bound
        // to any shorter-lived scope.
        Qualifier scope = ScopeRegistry.Companion.getRootScopeQualifier();
        // Passed as the secondary types of every definition, so each instance is found only under
        // its exact primary class; asking Koin for an interface or supertype of it finds nothing
        // unless that type has its own binding here.
        List<KClass<?>> emptyLists = CollectionsKt.emptyList();
        KClass<?> type0 = Reflection.getOrCreateKotlinClass(LocaleAndProfileReceiver.class);
        // Kind.Singleton means factory0 is called at most once; the first get of
        // LocaleAndProfileReceiver creates it and every later get returns that same object.
        BeanDefinition definition0 = new BeanDefinition<>(scope, type0, null, factory0, Kind.Singleton, emptyLists);
        // The key joins the class, the null qualifier and the root scope qualifier; with every
        // qualifier null, two bindings of one class would share a key, and each class is bound
        // only once in this method.
        SingleInstanceFactory binding0 = ScopedRegistrar.register(definition0, module, BeanDefinitionKt.indexKey(type0, null, scope));
        // Added with no createdAtStart check, so Koin creates this receiver when it starts and
        // builds its eager instances, whatever flag the module has; it is the only FactoryN
        // singleton treated this way.
        module.getEagerInstances().add(binding0);
        Factory1 factory1 = Factory1.INSTANCE;
        KClass<?> type1 = Reflection.getOrCreateKotlinClass(Database.class);
        BeanDefinition definition1 = new BeanDefinition<>(scope, type1, null, factory1, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding1 = ScopedRegistrar.register(definition1, module, BeanDefinitionKt.indexKey(type1, null, scope));
        // With createdAtStart false, as ComponentRegistry builds it, this is skipped and Database
        // is first made on its first get; the same check repeats for each singleton that keeps its
        // binding in a local.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding1);
        }
        Factory2 factory2 = Factory2.INSTANCE;
        // This binds the Android SharedPreferences type; the UsageReportManager lambda near the
        // end asks the scope for it, so that manager shares this single instance.
        KClass<?> type2 = Reflection.getOrCreateKotlinClass(SharedPreferences.class);
        BeanDefinition definition2 = new BeanDefinition<>(scope, type2, null, factory2, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding2 = ScopedRegistrar.register(definition2, module, BeanDefinitionKt.indexKey(type2, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding2);
        }
        Factory3 factory3 = Factory3.INSTANCE;
        // Preferences2 is another UsageReportManager input; dropping or renaming this binding
        // breaks that lookup only at run time, when Koin throws for a missing definition, not at
        // compile time.
        KClass<?> type3 = Reflection.getOrCreateKotlinClass(Preferences2.class);
        BeanDefinition definition3 = new BeanDefinition<>(scope, type3, null, factory3, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding3 = ScopedRegistrar.register(definition3, module, BeanDefinitionKt.indexKey(type3, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding3);
        }
        Factory4 factory4 = Factory4.INSTANCE;
        KClass<?> type4 = Reflection.getOrCreateKotlinClass(ChangeNotifier.class);
        BeanDefinition definition4 = new BeanDefinition<>(scope, type4, null, factory4, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding4 = ScopedRegistrar.register(definition4, module, BeanDefinitionKt.indexKey(type4, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding4);
        }
        Factory5 factory5 = Factory5.INSTANCE;
        KClass<?> type5 = Reflection.getOrCreateKotlinClass(Dao.class);
        BeanDefinition definition5 = new BeanDefinition<>(scope, type5, null, factory5, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding5 = ScopedRegistrar.register(definition5, module, BeanDefinitionKt.indexKey(type5, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding5);
        }
        Factory6 factory6 = Factory6.INSTANCE;
        KClass<?> type6 = Reflection.getOrCreateKotlinClass(FileStore.class);
        BeanDefinition definition6 = new BeanDefinition<>(scope, type6, null, factory6, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding6 = ScopedRegistrar.register(definition6, module, BeanDefinitionKt.indexKey(type6, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding6);
        }
        Factory7 factory7 = Factory7.INSTANCE;
        // HomeActivityController, along with PermissionChecker, ActionDispatcher and
        // AnalyticsManager below, is passed into UsageReportManager, which gets the same instance
        // any other lookup of these types returns.
        KClass<?> type7 = Reflection.getOrCreateKotlinClass(HomeActivityController.class);
        BeanDefinition definition7 = new BeanDefinition<>(scope, type7, null, factory7, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding7 = ScopedRegistrar.register(definition7, module, BeanDefinitionKt.indexKey(type7, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding7);
        }
        Factory8 factory8 = Factory8.INSTANCE;
        KClass<?> type8 = Reflection.getOrCreateKotlinClass(PermissionChecker.class);
        BeanDefinition definition8 = new BeanDefinition<>(scope, type8, null, factory8, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding8 = ScopedRegistrar.register(definition8, module, BeanDefinitionKt.indexKey(type8, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding8);
        }
        Factory9 factory9 = Factory9.INSTANCE;
        KClass<?> type9 = Reflection.getOrCreateKotlinClass(ActionDispatcher.class);
        BeanDefinition definition9 = new BeanDefinition<>(scope, type9, null, factory9, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding9 = ScopedRegistrar.register(definition9, module, BeanDefinitionKt.indexKey(type9, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding9);
        }
        Factory10 factory10 = Factory10.INSTANCE;
        KClass<?> type10 = Reflection.getOrCreateKotlinClass(DialogManager.class);
        BeanDefinition definition10 = new BeanDefinition<>(scope, type10, null, factory10, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding10 = ScopedRegistrar.register(definition10, module, BeanDefinitionKt.indexKey(type10, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding10);
        }
        Factory11 factory11 = Factory11.INSTANCE;
        KClass<?> type11 = Reflection.getOrCreateKotlinClass(RatePromptManager.class);
        BeanDefinition definition11 = new BeanDefinition<>(scope, type11, null, factory11, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding11 = ScopedRegistrar.register(definition11, module, BeanDefinitionKt.indexKey(type11, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding11);
        }
        Factory12 factory12 = Factory12.INSTANCE;
        KClass<?> type12 = Reflection.getOrCreateKotlinClass(AnalyticsManager.class);
        BeanDefinition definition12 = new BeanDefinition<>(scope, type12, null, factory12, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding12 = ScopedRegistrar.register(definition12, module, BeanDefinitionKt.indexKey(type12, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding12);
        }
        // DatabaseQuery fills the same definition slot as the FactoryN objects; it is the function
        // Koin calls to create AppDao, and the binding is an ordinary lazy singleton.
        DatabaseQuery factory13 = DatabaseQuery.INSTANCE;
        KClass<?> type13 = Reflection.getOrCreateKotlinClass(AppDao.class);
        BeanDefinition definition13 = new BeanDefinition<>(scope, type13, null, factory13, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding13 = ScopedRegistrar.register(definition13, module, BeanDefinitionKt.indexKey(type13, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding13);
        }
        StorageComponentFactory factory14 = StorageComponentFactory.INSTANCE;
        // The IconLoader2 binding at the end reads its loader from this singleton, so the two
        // lookups depend on each other: resolving IconLoader2 first creates these settings if
        // nobody has yet.
        KClass<?> type14 = Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class);
        BeanDefinition definition14 = new BeanDefinition<>(scope, type14, null, factory14, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding14 = ScopedRegistrar.register(definition14, module, BeanDefinitionKt.indexKey(type14, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding14);
        }
        ModelFactory factory15 = ModelFactory.instance;
        KClass<?> type15 = Reflection.getOrCreateKotlinClass(HomeScreenPaddingManager.class);
        BeanDefinition definition15 = new BeanDefinition<>(scope, type15, null, factory15, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding15 = ScopedRegistrar.register(definition15, module, BeanDefinitionKt.indexKey(type15, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding15);
        }
        Factory16 factory16 = Factory16.INSTANCE;
        KClass<?> type16 = Reflection.getOrCreateKotlinClass(ClockPresenter.class);
        BeanDefinition definition16 = new BeanDefinition<>(scope, type16, null, factory16, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding16 = ScopedRegistrar.register(definition16, module, BeanDefinitionKt.indexKey(type16, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding16);
        }
        Factory17 factory17 = Factory17.INSTANCE;
        KClass<?> type17 = Reflection.getOrCreateKotlinClass(ShortcutCallback.class);
        BeanDefinition definition17 = new BeanDefinition<>(scope, type17, null, factory17, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding17 = ScopedRegistrar.register(definition17, module, BeanDefinitionKt.indexKey(type17, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding17);
        }
        Factory18 factory18 = Factory18.INSTANCE;
        KClass<?> type18 = Reflection.getOrCreateKotlinClass(GestureExclusionRects.class);
        BeanDefinition definition18 = new BeanDefinition<>(scope, type18, null, factory18, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding18 = ScopedRegistrar.register(definition18, module, BeanDefinitionKt.indexKey(type18, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding18);
        }
        Factory19 factory19 = Factory19.INSTANCE;
        KClass<?> type19 = Reflection.getOrCreateKotlinClass(LabelFormatter.class);
        BeanDefinition definition19 = new BeanDefinition<>(scope, type19, null, factory19, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding19 = ScopedRegistrar.register(definition19, module, BeanDefinitionKt.indexKey(type19, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding19);
        }
        Factory20 factory20 = Factory20.INSTANCE;
        KClass<?> type20 = Reflection.getOrCreateKotlinClass(NotificationSettings.class);
        BeanDefinition definition20 = new BeanDefinition<>(scope, type20, null, factory20, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding20 = ScopedRegistrar.register(definition20, module, BeanDefinitionKt.indexKey(type20, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding20);
        }
        Factory21 factory21 = Factory21.INSTANCE;
        // Two lambdas below read DialogBuilderHelper: the PurchaseManager factory calls its
        // getPurchaseManager on every lookup, and UsageReportManager takes the helper itself as an
        // argument.
        KClass<?> type21 = Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class);
        BeanDefinition definition21 = new BeanDefinition<>(scope, type21, null, factory21, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding21 = ScopedRegistrar.register(definition21, module, BeanDefinitionKt.indexKey(type21, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding21);
        }
        Factory22 factory22 = Factory22.INSTANCE;
        KClass<?> type22 = Reflection.getOrCreateKotlinClass(PreferencesHolder.class);
        BeanDefinition definition22 = new BeanDefinition<>(scope, type22, null, factory22, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding22 = ScopedRegistrar.register(definition22, module, BeanDefinitionKt.indexKey(type22, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding22);
        }
        ModelFactory2 factory23 = ModelFactory2.INSTANCE;
        KClass<?> type23 = Reflection.getOrCreateKotlinClass(FontManager.class);
        BeanDefinition definition23 = new BeanDefinition<>(scope, type23, null, factory23, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding23 = ScopedRegistrar.register(definition23, module, BeanDefinitionKt.indexKey(type23, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding23);
        }
        Factory24 factory24 = Factory24.INSTANCE;
        KClass<?> type24 = Reflection.getOrCreateKotlinClass(ItemRepository.class);
        BeanDefinition definition24 = new BeanDefinition<>(scope, type24, null, factory24, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding24 = ScopedRegistrar.register(definition24, module, BeanDefinitionKt.indexKey(type24, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding24);
        }
        Factory25 factory25 = Factory25.INSTANCE;
        KClass<?> type25 = Reflection.getOrCreateKotlinClass(ListenerRegistry.class);
        BeanDefinition definition25 = new BeanDefinition<>(scope, type25, null, factory25, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding25 = ScopedRegistrar.register(definition25, module, BeanDefinitionKt.indexKey(type25, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding25);
        }
        Factory26 factory26 = Factory26.INSTANCE;
        // NodeTree is one more UsageReportManager input, resolved when that manager is first
        // created rather than here.
        KClass<?> type26 = Reflection.getOrCreateKotlinClass(NodeTree.class);
        BeanDefinition definition26 = new BeanDefinition<>(scope, type26, null, factory26, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding26 = ScopedRegistrar.register(definition26, module, BeanDefinitionKt.indexKey(type26, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding26);
        }
        ServiceFactory2 factory27 = ServiceFactory2.INSTANCE;
        KClass<?> type27 = Reflection.getOrCreateKotlinClass(SyncService.class);
        BeanDefinition definition27 = new BeanDefinition<>(scope, type27, null, factory27, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding27 = ScopedRegistrar.register(definition27, module, BeanDefinitionKt.indexKey(type27, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding27);
        }
        Factory28 factory28 = Factory28.INSTANCE;
        KClass<?> type28 = Reflection.getOrCreateKotlinClass(SettingsRepository.class);
        BeanDefinition definition28 = new BeanDefinition<>(scope, type28, null, factory28, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding28 = ScopedRegistrar.register(definition28, module, BeanDefinitionKt.indexKey(type28, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding28);
        }
        Factory29 factory29 = Factory29.INSTANCE;
        KClass<?> type29 = Reflection.getOrCreateKotlinClass(HomePromptController.class);
        BeanDefinition definition29 = new BeanDefinition<>(scope, type29, null, factory29, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding29 = ScopedRegistrar.register(definition29, module, BeanDefinitionKt.indexKey(type29, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding29);
        }
        Factory30 factory30 = Factory30.INSTANCE;
        KClass<?> type30 = Reflection.getOrCreateKotlinClass(OnboardingManager.class);
        BeanDefinition definition30 = new BeanDefinition<>(scope, type30, null, factory30, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding30 = ScopedRegistrar.register(definition30, module, BeanDefinitionKt.indexKey(type30, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding30);
        }
        Factory31 factory31 = Factory31.INSTANCE;
        KClass<?> type31 = Reflection.getOrCreateKotlinClass(UserHelper.class);
        BeanDefinition definition31 = new BeanDefinition<>(scope, type31, null, factory31, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding31 = ScopedRegistrar.register(definition31, module, BeanDefinitionKt.indexKey(type31, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding31);
        }
        Factory32 factory32 = Factory32.INSTANCE;
        // CalendarEvents is the second argument of the AgendaService lambda that follows, which
        // receives this same singleton.
        KClass<?> type32 = Reflection.getOrCreateKotlinClass(CalendarEvents.class);
        BeanDefinition definition32 = new BeanDefinition<>(scope, type32, null, factory32, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding32 = ScopedRegistrar.register(definition32, module, BeanDefinitionKt.indexKey(type32, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding32);
        }
        // The agenda that the app's own agenda link opens (AppLinkQueue), made on first use.
        BeanDefinition definitionAgenda = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(AgendaService.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) -> new AgendaService(
                        (android.content.Context) koinScope.get(Reflection.getOrCreateKotlinClass(android.content.Context.class), null, null),
                        (CalendarEvents) koinScope.get(Reflection.getOrCreateKotlinClass(CalendarEvents.class), null, null)),
                Kind.Singleton, emptyLists);
        // The register result is neither kept nor checked against createdAtStart, so AgendaService
        // is never eager and waits for its first get; its lambda then asks for a Context, which no
        // definition here supplies, so Koin throws unless the started graph has one.
        ScopedRegistrar.register(definitionAgenda, module, BeanDefinitionKt.indexKey(definitionAgenda.getPrimaryType(), null, scope));
        Factory33 factory33 = Factory33.INSTANCE;
        KClass<?> type33 = Reflection.getOrCreateKotlinClass(WeatherPrefs.class);
        BeanDefinition definition33 = new BeanDefinition<>(scope, type33, null, factory33, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding33 = ScopedRegistrar.register(definition33, module, BeanDefinitionKt.indexKey(type33, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding33);
        }
        Factory34 factory34 = Factory34.INSTANCE;
        KClass<?> type34 = Reflection.getOrCreateKotlinClass(Preferences.class);
        BeanDefinition definition34 = new BeanDefinition<>(scope, type34, null, factory34, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding34 = ScopedRegistrar.register(definition34, module, BeanDefinitionKt.indexKey(type34, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding34);
        }
        Factory35 factory35 = Factory35.INSTANCE;
        KClass<?> type35 = Reflection.getOrCreateKotlinClass(LauncherSettings.class);
        BeanDefinition definition35 = new BeanDefinition<>(scope, type35, null, factory35, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding35 = ScopedRegistrar.register(definition35, module, BeanDefinitionKt.indexKey(type35, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding35);
        }
        Factory36 factory36 = Factory36.INSTANCE;
        KClass<?> type36 = Reflection.getOrCreateKotlinClass(WidgetUpdater.class);
        BeanDefinition definition36 = new BeanDefinition<>(scope, type36, null, factory36, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding36 = ScopedRegistrar.register(definition36, module, BeanDefinitionKt.indexKey(type36, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding36);
        }
        Factory37 factory37 = Factory37.INSTANCE;
        KClass<?> type37 = Reflection.getOrCreateKotlinClass(SesameIntegration.class);
        BeanDefinition definition37 = new BeanDefinition<>(scope, type37, null, factory37, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding37 = ScopedRegistrar.register(definition37, module, BeanDefinitionKt.indexKey(type37, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding37);
        }
        Factory38 factory38 = Factory38.INSTANCE;
        KClass<?> type38 = Reflection.getOrCreateKotlinClass(ShortcutIconProvider.class);
        BeanDefinition definition38 = new BeanDefinition<>(scope, type38, null, factory38, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding38 = ScopedRegistrar.register(definition38, module, BeanDefinitionKt.indexKey(type38, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding38);
        }
        Factory39 factory39 = Factory39.INSTANCE;
        KClass<?> type39 = Reflection.getOrCreateKotlinClass(ShortcutsManager.class);
        BeanDefinition definition39 = new BeanDefinition<>(scope, type39, null, factory39, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding39 = ScopedRegistrar.register(definition39, module, BeanDefinitionKt.indexKey(type39, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding39);
        }
        Factory40 factory40 = Factory40.INSTANCE;
        KClass<?> type40 = Reflection.getOrCreateKotlinClass(WidgetManager.class);
        BeanDefinition definition40 = new BeanDefinition<>(scope, type40, null, factory40, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding40 = ScopedRegistrar.register(definition40, module, BeanDefinitionKt.indexKey(type40, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding40);
        }
        CacheComponentFactory factory41 = CacheComponentFactory.INSTANCE;
        KClass<?> type41 = Reflection.getOrCreateKotlinClass(AppComponents.class);
        BeanDefinition definition41 = new BeanDefinition<>(scope, type41, null, factory41, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding41 = ScopedRegistrar.register(definition41, module, BeanDefinitionKt.indexKey(type41, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding41);
        }
        ServiceResolver factory42 = ServiceResolver.INSTANCE;
        KClass<?> type42 = Reflection.getOrCreateKotlinClass(PreferenceSet.class);
        BeanDefinition definition42 = new BeanDefinition<>(scope, type42, null, factory42, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding42 = ScopedRegistrar.register(definition42, module, BeanDefinitionKt.indexKey(type42, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding42);
        }
        ProviderFactory2 factory43 = ProviderFactory2.instance;
        KClass<?> type43 = Reflection.getOrCreateKotlinClass(BackHandler.class);
        BeanDefinition definition43 = new BeanDefinition<>(scope, type43, null, factory43, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding43 = ScopedRegistrar.register(definition43, module, BeanDefinitionKt.indexKey(type43, null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding43);
        }
        Factory44 factory44 = Factory44.INSTANCE;
        // From here the key uses definition.getPrimaryType(), the same KClass passed into the
        // definition, so no separate type local has to be kept in step with it.
        BeanDefinition definition44 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(PreferenceHelper.class), null, factory44, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding44 = ScopedRegistrar.register(definition44, module, BeanDefinitionKt.indexKey(definition44.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding44);
        }
        Factory45 factory45 = Factory45.INSTANCE;
        BeanDefinition definition45 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(HomeScrollPresenter.class), null, factory45, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding45 = ScopedRegistrar.register(definition45, module, BeanDefinitionKt.indexKey(definition45.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding45);
        }
        ComponentLookupFunction factory46 = ComponentLookupFunction.INSTANCE;
        BeanDefinition definition46 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(AnchoredPopupController.class), null, factory46, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding46 = ScopedRegistrar.register(definition46, module, BeanDefinitionKt.indexKey(definition46.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding46);
        }
        Factory47 factory47 = Factory47.INSTANCE;
        BeanDefinition definition47 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(IconPackDialogController.class), null, factory47, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding47 = ScopedRegistrar.register(definition47, module, BeanDefinitionKt.indexKey(definition47.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding47);
        }
        Factory48 factory48 = Factory48.INSTANCE;
        BeanDefinition definition48 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(AutomationController.class), null, factory48, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding48 = ScopedRegistrar.register(definition48, module, BeanDefinitionKt.indexKey(definition48.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding48);
        }
        ServiceFactory factory49 = ServiceFactory.INSTANCE;
        // The kind value is 2 here and for AppScope, not 1 as for every other entry.
        BeanDefinition definition49 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(Repository.class), null, factory49, Kind.Factory, emptyLists);
        // A Kind.Factory definition goes straight to saveMapping with a FactoryInstanceFactory,
        // which calls factory49 on every get, so each caller receives its own Repository; such a
        // binding never joins the eager set.
        module.saveMapping(BeanDefinitionKt.indexKey(definition49.getPrimaryType(), null, scope), new FactoryInstanceFactory<>(definition49));
        DatabaseAction factory50 = DatabaseAction.instance;
        BeanDefinition definition50 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(ModDao.class), null, factory50, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding50 = ScopedRegistrar.register(definition50, module, BeanDefinitionKt.indexKey(definition50.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding50);
        }
        Factory51 factory51 = Factory51.INSTANCE;
        BeanDefinition definition51 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(LaunchTransaction.class), null, factory51, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding51 = ScopedRegistrar.register(definition51, module, BeanDefinitionKt.indexKey(definition51.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding51);
        }
        Factory52 factory52 = Factory52.INSTANCE;
        BeanDefinition definition52 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(Settings.class), null, factory52, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding52 = ScopedRegistrar.register(definition52, module, BeanDefinitionKt.indexKey(definition52.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding52);
        }
        Factory53 factory53 = Factory53.INSTANCE;
        BeanDefinition definition53 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(ItemPolicy.class), null, factory53, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding53 = ScopedRegistrar.register(definition53, module, BeanDefinitionKt.indexKey(definition53.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding53);
        }
        DatabaseQueryFunction factory54 = DatabaseQueryFunction.instance;
        BeanDefinition definition54 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(TimestampStore.class), null, factory54, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding54 = ScopedRegistrar.register(definition54, module, BeanDefinitionKt.indexKey(definition54.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding54);
        }
        Factory55 factory55 = Factory55.INSTANCE;
        BeanDefinition definition55 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(PinItemRequestHandler.class), null, factory55, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding55 = ScopedRegistrar.register(definition55, module, BeanDefinitionKt.indexKey(definition55.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding55);
        }
        Factory56 factory56 = Factory56.INSTANCE;
        BeanDefinition definition56 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(PurchaseRepository.class), null, factory56, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding56 = ScopedRegistrar.register(definition56, module, BeanDefinitionKt.indexKey(definition56.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding56);
        }
        DatabaseSizeQuery factory57 = DatabaseSizeQuery.INSTANCE;
        BeanDefinition definition57 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(EntryDao.class), null, factory57, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding57 = ScopedRegistrar.register(definition57, module, BeanDefinitionKt.indexKey(definition57.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding57);
        }
        Factory58 factory58 = Factory58.INSTANCE;
        BeanDefinition definition58 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(ShortcutSections.class), null, factory58, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding58 = ScopedRegistrar.register(definition58, module, BeanDefinitionKt.indexKey(definition58.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding58);
        }
        Factory59 factory59 = Factory59.INSTANCE;
        BeanDefinition definition59 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(PurchaseRequest.class), null, factory59, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding59 = ScopedRegistrar.register(definition59, module, BeanDefinitionKt.indexKey(definition59.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding59);
        }
        Factory60 factory60 = Factory60.INSTANCE;
        BeanDefinition definition60 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(IconSaver.class), null, factory60, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding60 = ScopedRegistrar.register(definition60, module, BeanDefinitionKt.indexKey(definition60.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding60);
        }
        Factory61 factory61 = Factory61.INSTANCE;
        BeanDefinition definition61 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(NewYearTipProvider.class), null, factory61, Kind.Singleton, emptyLists);
        SingleInstanceFactory binding61 = ScopedRegistrar.register(definition61, module, BeanDefinitionKt.indexKey(definition61.getPrimaryType(), null, scope));
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(binding61);
        }
        Factory62 factory62 = Factory62.INSTANCE;
        // AppScope and the CoroutineScope binding below share factory62 under different kinds:
        // every AppScope lookup calls factory62 again, while the CoroutineScope result is kept
        // after its first call.
        BeanDefinition definition62 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(AppScope.class), null, factory62, Kind.Factory, emptyLists);
        // Same path as Repository: a new AppScope per lookup and no eager entry.
        module.saveMapping(BeanDefinitionKt.indexKey(definition62.getPrimaryType(), null, scope), new FactoryInstanceFactory<>(definition62));
        // The definitions that ask for a CoroutineScope share one app scope, made on first use.
        BeanDefinition definition63 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(kotlinx.coroutines.CoroutineScope.class), null, factory62, Kind.Singleton, emptyLists);
        // The UsageReportManager lambda is the only one in this method that asks for a
        // CoroutineScope, so it gets this cached instance; the register result is dropped, so the
        // scope is never eager.
        ScopedRegistrar.register(definition63, module, BeanDefinitionKt.indexKey(definition63.getPrimaryType(), null, scope));
        // The component the app host creates together with itself.
        BeanDefinition definition64 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(ExtraComponent.class), null, ExtraComponent.ExtraComponentFactory.INSTANCE, Kind.Singleton, emptyLists);
        // ExtraComponentFactory is a nested object of ExtraComponent; the register result is
        // dropped here, so no eager entry is made for it in this module.
        ScopedRegistrar.register(definition64, module, BeanDefinitionKt.indexKey(definition64.getPrimaryType(), null, scope));
        // The purchase manager the billing repository holds, for the screens that ask Koin for it.
        BeanDefinition definition65 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(PurchaseManager.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) ->
                        ((DialogBuilderHelper) koinScope.get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null)).getPurchaseManager(),
                Kind.Factory, emptyLists);
        // Factory kind: each lookup reruns the lambda, which resolves the DialogBuilderHelper
        // singleton and returns whatever its getPurchaseManager gives; Koin keeps no
        // PurchaseManager of its own.
        module.saveMapping(BeanDefinitionKt.indexKey(definition65.getPrimaryType(), null, scope), new FactoryInstanceFactory<>(definition65));
        // The client of the purchase server, with the default JSON format.
        BeanDefinition definition66 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(ServerClient.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) ->
                        new ServerClient((android.content.Context) koinScope.get(Reflection.getOrCreateKotlinClass(android.content.Context.class), null, null),
                                new RequestSerializer(kotlinx.serialization.json.Json.Default)),
                Kind.Singleton, emptyLists);
        // ServerClient wraps Json.Default in its RequestSerializer directly rather than resolving
        // the Json binding below, so changing that binding leaves this client's format as is; it
        // is built once, on first lookup, with the graph's Context.
        ScopedRegistrar.register(definition66, module, BeanDefinitionKt.indexKey(definition66.getPrimaryType(), null, scope));
        // At a glance: the state the home tile is drawn from, made on first use.
        BeanDefinition definition17a = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(AtAGlanceState.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) -> new AtAGlanceState(),
                Kind.Singleton, emptyLists);
        // The no-argument constructor makes one AtAGlanceState, and as a singleton the weather
        // updater and every other caller see that same state object.
        ScopedRegistrar.register(definition17a, module, BeanDefinitionKt.indexKey(definition17a.getPrimaryType(), null, scope));
        // The weather: its updater tells the at-a-glance state, waits for a network and keeps
        // the last answer on disk.
        BeanDefinition definition17b = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(WeatherLocationUpdater.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) ->
                        new WeatherLocationUpdater((AtAGlanceState) koinScope.get(Reflection.getOrCreateKotlinClass(AtAGlanceState.class), null, null)),
                Kind.Singleton, emptyLists);
        // Creating the updater resolves AtAGlanceState, which also creates the state if nothing
        // has asked for it yet.
        ScopedRegistrar.register(definition17b, module, BeanDefinitionKt.indexKey(definition17b.getPrimaryType(), null, scope));
        BeanDefinition definition17c = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(NetworkMonitor.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) ->
                        new NetworkMonitor((android.content.Context) koinScope.get(Reflection.getOrCreateKotlinClass(android.content.Context.class), null, null)),
                Kind.Singleton, emptyLists);
        // NetworkMonitor needs the graph's Context; like its neighbours it is lazy and its
        // register result is dropped.
        ScopedRegistrar.register(definition17c, module, BeanDefinitionKt.indexKey(definition17c.getPrimaryType(), null, scope));
        BeanDefinition definition17d = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(WeatherCache.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) -> new WeatherCache(),
                Kind.Singleton, emptyLists);
        // WeatherCache is built with no arguments, and none of the weather lambdas here passes it
        // in; each caller must look it up itself.
        ScopedRegistrar.register(definition17d, module, BeanDefinitionKt.indexKey(definition17d.getPrimaryType(), null, scope));
        // Database upkeep: made at start, it drops the rows older than its limits once (from init).
        BeanDefinition definitionCleanup = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(AutoCleanupStarter.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) -> new AutoCleanupStarter(),
                Kind.Singleton, emptyLists);
        // The register result goes straight into the eager set with no createdAtStart check;
        // together with LocaleAndProfileReceiver, this is one of the only two entries eager
        // whatever the module flag.
        module.getEagerInstances().add(ScopedRegistrar.register(definitionCleanup, module, BeanDefinitionKt.indexKey(definitionCleanup.getPrimaryType(), null, scope)));
        // The backend's clients: the workers' JSON posts, the takeout request and its manager,
        // and the weather endpoint, each made on first use.
        BeanDefinition definition67 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(HttpClient.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) -> new HttpClient(),
                Kind.Singleton, emptyLists);
        // A no-argument singleton; the UsageReportRepository made inside the UsageReportManager
        // lambda receives this instance.
        ScopedRegistrar.register(definition67, module, BeanDefinitionKt.indexKey(definition67.getPrimaryType(), null, scope));
        BeanDefinition definition68 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(kotlinx.serialization.json.Json.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) -> kotlinx.serialization.json.Json.Default,
                Kind.Singleton, emptyLists);
        // Every lookup of Json gets the library's Json.Default object, and Koin keeps that
        // reference after the first call.
        ScopedRegistrar.register(definition68, module, BeanDefinitionKt.indexKey(definition68.getPrimaryType(), null, scope));
        // UsageReportManager takes eleven arguments: ten come straight from the scope, and the
        // sixth is a UsageReportRepository built around the scope's HttpClient. Java evaluates
        // them left to right, so the gets run from Context to HomeActivityController and the first
        // missing binding stops the rest. As a singleton, this lambda, and so the repository, runs
        // only once.
        BeanDefinition definition69 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(b.UsageReportManager.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) -> new b.UsageReportManager(
                        (android.content.Context) koinScope.get(Reflection.getOrCreateKotlinClass(android.content.Context.class), null, null),
                        (kotlinx.coroutines.CoroutineScope) koinScope.get(Reflection.getOrCreateKotlinClass(kotlinx.coroutines.CoroutineScope.class), null, null),
                        (SharedPreferences) koinScope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null),
                        (Preferences2) koinScope.get(Reflection.getOrCreateKotlinClass(Preferences2.class), null, null),
                        (PermissionChecker) koinScope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null),
                        new UsageReportRepository((HttpClient) koinScope.get(Reflection.getOrCreateKotlinClass(HttpClient.class), null, null)),
                        (DialogBuilderHelper) koinScope.get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null),
                        (NodeTree) koinScope.get(Reflection.getOrCreateKotlinClass(NodeTree.class), null, null),
                        (ActionDispatcher) koinScope.get(Reflection.getOrCreateKotlinClass(ActionDispatcher.class), null, null),
                        (AnalyticsManager) koinScope.get(Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, null),
                        (HomeActivityController) koinScope.get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null)),
                Kind.Singleton, emptyLists);
        // Resolving this manager also creates each dependency not yet made, such as the
        // CoroutineScope and HttpClient singletons, so its first get can be costly.
        ScopedRegistrar.register(definition69, module, BeanDefinitionKt.indexKey(definition69.getPrimaryType(), null, scope));
        // WeatherService takes the client BackendAddress gives rather than anything from the Koin
        // scope, so it shares no instance with the HttpClient binding.
        BeanDefinition definition70 = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(WeatherService.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) -> new WeatherService(BackendAddress.INSTANCE.getClient()),
                Kind.Singleton, emptyLists);
        ScopedRegistrar.register(definition70, module, BeanDefinitionKt.indexKey(definition70.getPrimaryType(), null, scope));
        // The icon loader the icon pickers draw with, the icon settings' own.
        BeanDefinition definitionIconLoader = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(IconLoader2.class), null,
                (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object>) (koinScope, parameters) ->
                        ((AdaptiveIconSettings) koinScope.get(Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class), null, null)).getIconLoader(),
                Kind.Singleton, emptyLists);
        // Kind.Singleton caches the loader from the first call: if AdaptiveIconSettings later
        // returns another loader, lookups of IconLoader2 still get the first one.
        ScopedRegistrar.register(definitionIconLoader, module, BeanDefinitionKt.indexKey(definitionIconLoader.getPrimaryType(), null, scope));
        // The registrations live in the Module passed in; Unit is only the value the DSL expects
        // back.
        return Unit.INSTANCE;
    }

    /**
     * Passes 1 to the FunctionWithArity base, matching the single Module argument invoke takes.
     */
    public LauncherModule() {
        super(1);
    }
}
