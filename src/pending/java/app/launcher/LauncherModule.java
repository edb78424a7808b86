package app.launcher;

import android.content.SharedPreferences;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.ui.GestureExclusionRects;
import dralalio.launcher.widget.WidgetManager;

/**
 * Fills a module with one root-scoped definition per component type, each keyed by its class, with
 * no qualifier.
 */
public final class LauncherModule extends FunctionWithArity implements SingleArgFunction {
    public static final LauncherModule INSTANCE = new LauncherModule();

    /**
     * Takes the module under construction as its single argument, matching the arity of 1 passed
     * to the superclass constructor.
     */
    @Override
    public Object invoke(Object moduleBuilder) {
        // The cast fails at once with ClassCastException if the argument is anything other than a
        // ModuleBuilder.
        ModuleBuilder module = (ModuleBuilder) moduleBuilder;
        Factory0 factory0 = Factory0.INSTANCE;
        // Every definition below shares this one root scope, so all keys differ only by class.
        ScopeQualifier scope = Scopes.ROOT;
        // No definition here takes extra parameters or secondary types, so one shared empty value
        // serves all of them.
        EmptyLists emptyLists = EmptyLists.EMPTY;
        ClassRef type0 = ClassRefBuilder.of(LocaleAndProfileReceiver.class);
        // Every spec passes a null qualifier, so a type may appear only once; a second entry for a
        // listed class would produce the same key.
        DefinitionSpec definition0 = new DefinitionSpec<>(scope, type0, null, factory0, 1, emptyLists);
        // Unlike every later entry, this binding is added to the list without checking whether the
        // module is enabled.
        SingleInstanceProvider binding0 = DefinitionRegistrar.register(definition0, module, KoinLocator.definitionKey(type0, null, scope), false, 4);
        module.definitionList.add(binding0);
        Factory1 factory1 = Factory1.INSTANCE;
        // The database is registered before the DAO and repository types further down, but lookup
        // goes by key, so this order does not decide construction order.
        ClassRef type1 = ClassRefBuilder.of(Database.class);
        DefinitionSpec definition1 = new DefinitionSpec<>(scope, type1, null, factory1, 1, emptyLists);
        // From here through the BackHandler entry, registration goes through ScopedRegistrar, and
        // the key is built from the ClassRef variable.
        SingleInstanceProvider binding1 = ScopedRegistrar.register(definition1, module, KoinLocator.definitionKey(type1, null, scope), false);
        // The binding is created and registered whatever the flag says; the flag only controls
        // whether it also goes into the module's definition list.
        if (module.isEnabled) {
            module.definitionList.add(binding1);
        }
        Factory2 factory2 = Factory2.INSTANCE;
        ClassRef type2 = ClassRefBuilder.of(SharedPreferences.class);
        DefinitionSpec definition2 = new DefinitionSpec<>(scope, type2, null, factory2, 1, emptyLists);
        SingleInstanceProvider binding2 = ScopedRegistrar.register(definition2, module, KoinLocator.definitionKey(type2, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding2);
        }
        Factory3 factory3 = Factory3.INSTANCE;
        ClassRef type3 = ClassRefBuilder.of(Preferences2.class);
        DefinitionSpec definition3 = new DefinitionSpec<>(scope, type3, null, factory3, 1, emptyLists);
        SingleInstanceProvider binding3 = ScopedRegistrar.register(definition3, module, KoinLocator.definitionKey(type3, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding3);
        }
        Factory4 factory4 = Factory4.INSTANCE;
        ClassRef type4 = ClassRefBuilder.of(ChangeNotifier.class);
        DefinitionSpec definition4 = new DefinitionSpec<>(scope, type4, null, factory4, 1, emptyLists);
        SingleInstanceProvider binding4 = ScopedRegistrar.register(definition4, module, KoinLocator.definitionKey(type4, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding4);
        }
        Factory5 factory5 = Factory5.INSTANCE;
        ClassRef type5 = ClassRefBuilder.of(Component6.class);
        DefinitionSpec definition5 = new DefinitionSpec<>(scope, type5, null, factory5, 1, emptyLists);
        SingleInstanceProvider binding5 = ScopedRegistrar.register(definition5, module, KoinLocator.definitionKey(type5, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding5);
        }
        Factory6 factory6 = Factory6.INSTANCE;
        ClassRef type6 = ClassRefBuilder.of(Component7.class);
        DefinitionSpec definition6 = new DefinitionSpec<>(scope, type6, null, factory6, 1, emptyLists);
        SingleInstanceProvider binding6 = ScopedRegistrar.register(definition6, module, KoinLocator.definitionKey(type6, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding6);
        }
        Factory7 factory7 = Factory7.INSTANCE;
        ClassRef type7 = ClassRefBuilder.of(HomeActivityController.class);
        DefinitionSpec definition7 = new DefinitionSpec<>(scope, type7, null, factory7, 1, emptyLists);
        SingleInstanceProvider binding7 = ScopedRegistrar.register(definition7, module, KoinLocator.definitionKey(type7, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding7);
        }
        Factory8 factory8 = Factory8.INSTANCE;
        ClassRef type8 = ClassRefBuilder.of(PermissionChecker.class);
        DefinitionSpec definition8 = new DefinitionSpec<>(scope, type8, null, factory8, 1, emptyLists);
        SingleInstanceProvider binding8 = ScopedRegistrar.register(definition8, module, KoinLocator.definitionKey(type8, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding8);
        }
        Factory9 factory9 = Factory9.INSTANCE;
        ClassRef type9 = ClassRefBuilder.of(ActionDispatcher.class);
        DefinitionSpec definition9 = new DefinitionSpec<>(scope, type9, null, factory9, 1, emptyLists);
        SingleInstanceProvider binding9 = ScopedRegistrar.register(definition9, module, KoinLocator.definitionKey(type9, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding9);
        }
        Factory10 factory10 = Factory10.INSTANCE;
        ClassRef type10 = ClassRefBuilder.of(DialogManager.class);
        DefinitionSpec definition10 = new DefinitionSpec<>(scope, type10, null, factory10, 1, emptyLists);
        SingleInstanceProvider binding10 = ScopedRegistrar.register(definition10, module, KoinLocator.definitionKey(type10, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding10);
        }
        Factory11 factory11 = Factory11.INSTANCE;
        ClassRef type11 = ClassRefBuilder.of(RatePromptManager.class);
        DefinitionSpec definition11 = new DefinitionSpec<>(scope, type11, null, factory11, 1, emptyLists);
        SingleInstanceProvider binding11 = ScopedRegistrar.register(definition11, module, KoinLocator.definitionKey(type11, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding11);
        }
        Factory12 factory12 = Factory12.INSTANCE;
        ClassRef type12 = ClassRefBuilder.of(AnalyticsManager.class);
        DefinitionSpec definition12 = new DefinitionSpec<>(scope, type12, null, factory12, 1, emptyLists);
        SingleInstanceProvider binding12 = ScopedRegistrar.register(definition12, module, KoinLocator.definitionKey(type12, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding12);
        }
        Factory13 factory13 = Factory13.INSTANCE;
        ClassRef type13 = ClassRefBuilder.of(AppDao.class);
        DefinitionSpec definition13 = new DefinitionSpec<>(scope, type13, null, factory13, 1, emptyLists);
        SingleInstanceProvider binding13 = ScopedRegistrar.register(definition13, module, KoinLocator.definitionKey(type13, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding13);
        }
        Factory14 factory14 = Factory14.INSTANCE;
        ClassRef type14 = ClassRefBuilder.of(AdaptiveIconSettings.class);
        DefinitionSpec definition14 = new DefinitionSpec<>(scope, type14, null, factory14, 1, emptyLists);
        SingleInstanceProvider binding14 = ScopedRegistrar.register(definition14, module, KoinLocator.definitionKey(type14, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding14);
        }
        Factory15 factory15 = Factory15.INSTANCE;
        ClassRef type15 = ClassRefBuilder.of(HomeScreenPaddingManager.class);
        DefinitionSpec definition15 = new DefinitionSpec<>(scope, type15, null, factory15, 1, emptyLists);
        SingleInstanceProvider binding15 = ScopedRegistrar.register(definition15, module, KoinLocator.definitionKey(type15, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding15);
        }
        Factory16 factory16 = Factory16.INSTANCE;
        ClassRef type16 = ClassRefBuilder.of(ClockPresenter.class);
        DefinitionSpec definition16 = new DefinitionSpec<>(scope, type16, null, factory16, 1, emptyLists);
        SingleInstanceProvider binding16 = ScopedRegistrar.register(definition16, module, KoinLocator.definitionKey(type16, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding16);
        }
        Factory17 factory17 = Factory17.INSTANCE;
        ClassRef type17 = ClassRefBuilder.of(Component18.class);
        DefinitionSpec definition17 = new DefinitionSpec<>(scope, type17, null, factory17, 1, emptyLists);
        SingleInstanceProvider binding17 = ScopedRegistrar.register(definition17, module, KoinLocator.definitionKey(type17, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding17);
        }
        Factory18 factory18 = Factory18.INSTANCE;
        ClassRef type18 = ClassRefBuilder.of(GestureExclusionRects.class);
        DefinitionSpec definition18 = new DefinitionSpec<>(scope, type18, null, factory18, 1, emptyLists);
        SingleInstanceProvider binding18 = ScopedRegistrar.register(definition18, module, KoinLocator.definitionKey(type18, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding18);
        }
        Factory19 factory19 = Factory19.INSTANCE;
        ClassRef type19 = ClassRefBuilder.of(LabelFormatter.class);
        DefinitionSpec definition19 = new DefinitionSpec<>(scope, type19, null, factory19, 1, emptyLists);
        SingleInstanceProvider binding19 = ScopedRegistrar.register(definition19, module, KoinLocator.definitionKey(type19, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding19);
        }
        Factory20 factory20 = Factory20.INSTANCE;
        ClassRef type20 = ClassRefBuilder.of(NotificationSettings.class);
        DefinitionSpec definition20 = new DefinitionSpec<>(scope, type20, null, factory20, 1, emptyLists);
        SingleInstanceProvider binding20 = ScopedRegistrar.register(definition20, module, KoinLocator.definitionKey(type20, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding20);
        }
        Factory21 factory21 = Factory21.INSTANCE;
        ClassRef type21 = ClassRefBuilder.of(DialogBuilderHelper.class);
        DefinitionSpec definition21 = new DefinitionSpec<>(scope, type21, null, factory21, 1, emptyLists);
        SingleInstanceProvider binding21 = ScopedRegistrar.register(definition21, module, KoinLocator.definitionKey(type21, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding21);
        }
        Factory22 factory22 = Factory22.INSTANCE;
        ClassRef type22 = ClassRefBuilder.of(PreferencesHolder.class);
        DefinitionSpec definition22 = new DefinitionSpec<>(scope, type22, null, factory22, 1, emptyLists);
        SingleInstanceProvider binding22 = ScopedRegistrar.register(definition22, module, KoinLocator.definitionKey(type22, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding22);
        }
        Factory23 factory23 = Factory23.INSTANCE;
        ClassRef type23 = ClassRefBuilder.of(FontManager.class);
        DefinitionSpec definition23 = new DefinitionSpec<>(scope, type23, null, factory23, 1, emptyLists);
        SingleInstanceProvider binding23 = ScopedRegistrar.register(definition23, module, KoinLocator.definitionKey(type23, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding23);
        }
        Factory24 factory24 = Factory24.INSTANCE;
        ClassRef type24 = ClassRefBuilder.of(ItemRepository.class);
        DefinitionSpec definition24 = new DefinitionSpec<>(scope, type24, null, factory24, 1, emptyLists);
        SingleInstanceProvider binding24 = ScopedRegistrar.register(definition24, module, KoinLocator.definitionKey(type24, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding24);
        }
        Factory25 factory25 = Factory25.INSTANCE;
        ClassRef type25 = ClassRefBuilder.of(ListenerRegistry.class);
        DefinitionSpec definition25 = new DefinitionSpec<>(scope, type25, null, factory25, 1, emptyLists);
        SingleInstanceProvider binding25 = ScopedRegistrar.register(definition25, module, KoinLocator.definitionKey(type25, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding25);
        }
        Factory26 factory26 = Factory26.INSTANCE;
        ClassRef type26 = ClassRefBuilder.of(Component27.class);
        DefinitionSpec definition26 = new DefinitionSpec<>(scope, type26, null, factory26, 1, emptyLists);
        SingleInstanceProvider binding26 = ScopedRegistrar.register(definition26, module, KoinLocator.definitionKey(type26, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding26);
        }
        Factory27 factory27 = Factory27.INSTANCE;
        ClassRef type27 = ClassRefBuilder.of(SyncService.class);
        DefinitionSpec definition27 = new DefinitionSpec<>(scope, type27, null, factory27, 1, emptyLists);
        SingleInstanceProvider binding27 = ScopedRegistrar.register(definition27, module, KoinLocator.definitionKey(type27, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding27);
        }
        Factory28 factory28 = Factory28.INSTANCE;
        ClassRef type28 = ClassRefBuilder.of(SettingsRepository.class);
        DefinitionSpec definition28 = new DefinitionSpec<>(scope, type28, null, factory28, 1, emptyLists);
        SingleInstanceProvider binding28 = ScopedRegistrar.register(definition28, module, KoinLocator.definitionKey(type28, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding28);
        }
        Factory29 factory29 = Factory29.INSTANCE;
        ClassRef type29 = ClassRefBuilder.of(AppComponent2.class);
        DefinitionSpec definition29 = new DefinitionSpec<>(scope, type29, null, factory29, 1, emptyLists);
        SingleInstanceProvider binding29 = ScopedRegistrar.register(definition29, module, KoinLocator.definitionKey(type29, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding29);
        }
        Factory30 factory30 = Factory30.INSTANCE;
        ClassRef type30 = ClassRefBuilder.of(Component31.class);
        DefinitionSpec definition30 = new DefinitionSpec<>(scope, type30, null, factory30, 1, emptyLists);
        SingleInstanceProvider binding30 = ScopedRegistrar.register(definition30, module, KoinLocator.definitionKey(type30, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding30);
        }
        Factory31 factory31 = Factory31.INSTANCE;
        ClassRef type31 = ClassRefBuilder.of(Component32.class);
        DefinitionSpec definition31 = new DefinitionSpec<>(scope, type31, null, factory31, 1, emptyLists);
        SingleInstanceProvider binding31 = ScopedRegistrar.register(definition31, module, KoinLocator.definitionKey(type31, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding31);
        }
        Factory32 factory32 = Factory32.INSTANCE;
        ClassRef type32 = ClassRefBuilder.of(CalendarEvents.class);
        DefinitionSpec definition32 = new DefinitionSpec<>(scope, type32, null, factory32, 1, emptyLists);
        SingleInstanceProvider binding32 = ScopedRegistrar.register(definition32, module, KoinLocator.definitionKey(type32, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding32);
        }
        Factory33 factory33 = Factory33.INSTANCE;
        ClassRef type33 = ClassRefBuilder.of(WeatherPrefs.class);
        DefinitionSpec definition33 = new DefinitionSpec<>(scope, type33, null, factory33, 1, emptyLists);
        SingleInstanceProvider binding33 = ScopedRegistrar.register(definition33, module, KoinLocator.definitionKey(type33, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding33);
        }
        Factory34 factory34 = Factory34.INSTANCE;
        ClassRef type34 = ClassRefBuilder.of(Component35.class);
        DefinitionSpec definition34 = new DefinitionSpec<>(scope, type34, null, factory34, 1, emptyLists);
        SingleInstanceProvider binding34 = ScopedRegistrar.register(definition34, module, KoinLocator.definitionKey(type34, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding34);
        }
        Factory35 factory35 = Factory35.INSTANCE;
        ClassRef type35 = ClassRefBuilder.of(LauncherSettings.class);
        DefinitionSpec definition35 = new DefinitionSpec<>(scope, type35, null, factory35, 1, emptyLists);
        SingleInstanceProvider binding35 = ScopedRegistrar.register(definition35, module, KoinLocator.definitionKey(type35, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding35);
        }
        Factory36 factory36 = Factory36.INSTANCE;
        ClassRef type36 = ClassRefBuilder.of(WidgetUpdater.class);
        DefinitionSpec definition36 = new DefinitionSpec<>(scope, type36, null, factory36, 1, emptyLists);
        SingleInstanceProvider binding36 = ScopedRegistrar.register(definition36, module, KoinLocator.definitionKey(type36, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding36);
        }
        Factory37 factory37 = Factory37.INSTANCE;
        ClassRef type37 = ClassRefBuilder.of(SesameIntegration.class);
        DefinitionSpec definition37 = new DefinitionSpec<>(scope, type37, null, factory37, 1, emptyLists);
        SingleInstanceProvider binding37 = ScopedRegistrar.register(definition37, module, KoinLocator.definitionKey(type37, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding37);
        }
        Factory38 factory38 = Factory38.INSTANCE;
        ClassRef type38 = ClassRefBuilder.of(ShortcutIconProvider.class);
        DefinitionSpec definition38 = new DefinitionSpec<>(scope, type38, null, factory38, 1, emptyLists);
        SingleInstanceProvider binding38 = ScopedRegistrar.register(definition38, module, KoinLocator.definitionKey(type38, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding38);
        }
        Factory39 factory39 = Factory39.INSTANCE;
        ClassRef type39 = ClassRefBuilder.of(ShortcutsManager.class);
        DefinitionSpec definition39 = new DefinitionSpec<>(scope, type39, null, factory39, 1, emptyLists);
        SingleInstanceProvider binding39 = ScopedRegistrar.register(definition39, module, KoinLocator.definitionKey(type39, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding39);
        }
        Factory40 factory40 = Factory40.INSTANCE;
        ClassRef type40 = ClassRefBuilder.of(WidgetManager.class);
        DefinitionSpec definition40 = new DefinitionSpec<>(scope, type40, null, factory40, 1, emptyLists);
        SingleInstanceProvider binding40 = ScopedRegistrar.register(definition40, module, KoinLocator.definitionKey(type40, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding40);
        }
        Factory41 factory41 = Factory41.INSTANCE;
        ClassRef type41 = ClassRefBuilder.of(Component42.class);
        DefinitionSpec definition41 = new DefinitionSpec<>(scope, type41, null, factory41, 1, emptyLists);
        SingleInstanceProvider binding41 = ScopedRegistrar.register(definition41, module, KoinLocator.definitionKey(type41, null, scope), false);
        if (module.isEnabled) {
            module.definitionList.add(binding41);
        }
        Factory42 factory42 = Factory42.INSTANCE;
        ClassRef type42 = ClassRefBuilder.of(PreferenceSet.class);
        DefinitionSpec definition42 = new DefinitionSpec<>(scope, type42, null, factory42, 1, emptyLists);
        SingleInstanceProvider binding42 = ScopedRegistrar.register(definition42, module, KoinLocator.definitionKey(type42, null, scope), false);
        if (module.isEnabled) {
            // From this entry on, the list is reached through definitions() rather than the
            // definitionList field.
            module.definitions().add(binding42);
        }
        Factory43 factory43 = Factory43.INSTANCE;
        ClassRef type43 = ClassRefBuilder.of(BackHandler.class);
        DefinitionSpec definition43 = new DefinitionSpec<>(scope, type43, null, factory43, 1, emptyLists);
        SingleInstanceProvider binding43 = ScopedRegistrar.register(definition43, module, KoinLocator.definitionKey(type43, null, scope), false);
        if (module.isEnabled) {
            module.definitions().add(binding43);
        }
        Factory44 factory44 = Factory44.INSTANCE;
        // From here the key is taken from definition.key() instead of a separate ClassRef
        // variable. Both forms pass the same class to the spec.
        DefinitionSpec definition44 = new DefinitionSpec<>(scope, ClassRefBuilder.of(PreferenceHelper.class), null, factory44, 1, emptyLists);
        // This entry and those after it return to DefinitionRegistrar with the trailing argument
        // 4, as the first entry does.
        SingleInstanceProvider binding44 = DefinitionRegistrar.register(definition44, module, KoinLocator.definitionKey(definition44.key(), null, scope), false, 4);
        // From this entry on, the enabled state is read through enabled() rather than the
        // isEnabled field.
        if (module.enabled()) {
            module.definitions().add(binding44);
        }
        Factory45 factory45 = Factory45.INSTANCE;
        DefinitionSpec definition45 = new DefinitionSpec<>(scope, ClassRefBuilder.of(HomeScrollPresenter.class), null, factory45, 1, emptyLists);
        SingleInstanceProvider binding45 = DefinitionRegistrar.register(definition45, module, KoinLocator.definitionKey(definition45.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding45);
        }
        Factory46 factory46 = Factory46.INSTANCE;
        DefinitionSpec definition46 = new DefinitionSpec<>(scope, ClassRefBuilder.of(AnchoredPopupController.class), null, factory46, 1, emptyLists);
        SingleInstanceProvider binding46 = DefinitionRegistrar.register(definition46, module, KoinLocator.definitionKey(definition46.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding46);
        }
        Factory47 factory47 = Factory47.INSTANCE;
        DefinitionSpec definition47 = new DefinitionSpec<>(scope, ClassRefBuilder.of(IconPackDialogController.class), null, factory47, 1, emptyLists);
        SingleInstanceProvider binding47 = DefinitionRegistrar.register(definition47, module, KoinLocator.definitionKey(definition47.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding47);
        }
        Factory48 factory48 = Factory48.INSTANCE;
        DefinitionSpec definition48 = new DefinitionSpec<>(scope, ClassRefBuilder.of(AutomationController.class), null, factory48, 1, emptyLists);
        SingleInstanceProvider binding48 = DefinitionRegistrar.register(definition48, module, KoinLocator.definitionKey(definition48.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding48);
        }
        Factory49 factory49 = Factory49.INSTANCE;
        // The kind value is 2 here and for ApplicationScope, not 1 as for every other entry.
        DefinitionSpec definition49 = new DefinitionSpec<>(scope, ClassRefBuilder.of(Repository.class), null, factory49, 2, emptyLists);
        // This registration wraps the spec in a ResponseDispatcher and goes straight through
        // ModuleBuilder.register. It does not pass through the enabled check or the list add.
        ModuleBuilder.register(module, KoinLocator.definitionKey(definition49.key(), null, scope), new ResponseDispatcher<>(definition49), false, 4);
        Factory50 factory50 = Factory50.INSTANCE;
        DefinitionSpec definition50 = new DefinitionSpec<>(scope, ClassRefBuilder.of(Component51.class), null, factory50, 1, emptyLists);
        SingleInstanceProvider binding50 = DefinitionRegistrar.register(definition50, module, KoinLocator.definitionKey(definition50.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding50);
        }
        Factory51 factory51 = Factory51.INSTANCE;
        DefinitionSpec definition51 = new DefinitionSpec<>(scope, ClassRefBuilder.of(LaunchTransaction.class), null, factory51, 1, emptyLists);
        SingleInstanceProvider binding51 = DefinitionRegistrar.register(definition51, module, KoinLocator.definitionKey(definition51.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding51);
        }
        Factory52 factory52 = Factory52.INSTANCE;
        DefinitionSpec definition52 = new DefinitionSpec<>(scope, ClassRefBuilder.of(Component53.class), null, factory52, 1, emptyLists);
        SingleInstanceProvider binding52 = DefinitionRegistrar.register(definition52, module, KoinLocator.definitionKey(definition52.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding52);
        }
        Factory53 factory53 = Factory53.INSTANCE;
        DefinitionSpec definition53 = new DefinitionSpec<>(scope, ClassRefBuilder.of(ItemPolicy.class), null, factory53, 1, emptyLists);
        SingleInstanceProvider binding53 = DefinitionRegistrar.register(definition53, module, KoinLocator.definitionKey(definition53.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding53);
        }
        Factory54 factory54 = Factory54.INSTANCE;
        DefinitionSpec definition54 = new DefinitionSpec<>(scope, ClassRefBuilder.of(TimestampStore.class), null, factory54, 1, emptyLists);
        SingleInstanceProvider binding54 = DefinitionRegistrar.register(definition54, module, KoinLocator.definitionKey(definition54.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding54);
        }
        Factory55 factory55 = Factory55.INSTANCE;
        DefinitionSpec definition55 = new DefinitionSpec<>(scope, ClassRefBuilder.of(Component56.class), null, factory55, 1, emptyLists);
        SingleInstanceProvider binding55 = DefinitionRegistrar.register(definition55, module, KoinLocator.definitionKey(definition55.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding55);
        }
        Factory56 factory56 = Factory56.INSTANCE;
        DefinitionSpec definition56 = new DefinitionSpec<>(scope, ClassRefBuilder.of(PurchaseRepository.class), null, factory56, 1, emptyLists);
        SingleInstanceProvider binding56 = DefinitionRegistrar.register(definition56, module, KoinLocator.definitionKey(definition56.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding56);
        }
        Factory57 factory57 = Factory57.INSTANCE;
        DefinitionSpec definition57 = new DefinitionSpec<>(scope, ClassRefBuilder.of(EntryDao.class), null, factory57, 1, emptyLists);
        SingleInstanceProvider binding57 = DefinitionRegistrar.register(definition57, module, KoinLocator.definitionKey(definition57.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding57);
        }
        Factory58 factory58 = Factory58.INSTANCE;
        DefinitionSpec definition58 = new DefinitionSpec<>(scope, ClassRefBuilder.of(Component59.class), null, factory58, 1, emptyLists);
        SingleInstanceProvider binding58 = DefinitionRegistrar.register(definition58, module, KoinLocator.definitionKey(definition58.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding58);
        }
        Factory59 factory59 = Factory59.INSTANCE;
        DefinitionSpec definition59 = new DefinitionSpec<>(scope, ClassRefBuilder.of(Component60.class), null, factory59, 1, emptyLists);
        SingleInstanceProvider binding59 = DefinitionRegistrar.register(definition59, module, KoinLocator.definitionKey(definition59.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding59);
        }
        Factory60 factory60 = Factory60.INSTANCE;
        DefinitionSpec definition60 = new DefinitionSpec<>(scope, ClassRefBuilder.of(Component61.class), null, factory60, 1, emptyLists);
        SingleInstanceProvider binding60 = DefinitionRegistrar.register(definition60, module, KoinLocator.definitionKey(definition60.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding60);
        }
        Factory61 factory61 = Factory61.INSTANCE;
        DefinitionSpec definition61 = new DefinitionSpec<>(scope, ClassRefBuilder.of(NewYearTipProvider.class), null, factory61, 1, emptyLists);
        SingleInstanceProvider binding61 = DefinitionRegistrar.register(definition61, module, KoinLocator.definitionKey(definition61.key(), null, scope), false, 4);
        if (module.enabled()) {
            module.definitions().add(binding61);
        }
        Factory62 factory62 = Factory62.INSTANCE;
        // Like Repository, this entry uses kind 2 and a ResponseDispatcher, and it is not added to
        // the definition list.
        DefinitionSpec definition62 = new DefinitionSpec<>(scope, ClassRefBuilder.of(ApplicationScope.class), null, factory62, 2, emptyLists);
        ModuleBuilder.register(module, KoinLocator.definitionKey(definition62.key(), null, scope), new ResponseDispatcher<>(definition62), false, 4);
        // The module is changed in place; the return value carries nothing but the shared void
        // marker.
        return VoidResult.INSTANCE;
    }

    /**
     * The arity of 1 matches the single argument that invoke takes.
     */
    public LauncherModule() {
        super(1);
    }
}
