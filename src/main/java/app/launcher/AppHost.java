package app.launcher;

import kotlin.collections.CollectionsKt;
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

import org.koin.core.scope.Scope;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppHost extends ItemComponent {
    public final ItemComponent configProvider;
    public final FileStore fileStore;
    public final NodeTree nodeTree;
    public final FontManager clock;
    public final DialogBuilderHelper eventBus;
    public NotificationSettings scopeHolder;
    public final PreferencesHolder sessionStore2;
    public final SyncService preferences2;
    public final HomePromptController storage;

    /**
     * Registers this instance in the scope first, then resolves each dependency from that scope.
     * Because registration comes first, the scope already holds this instance when the lookups
     * below run.
     */
    public AppHost() {
        Koin scope = KoinComponent.DefaultImpls.getKoin(this);
        EmptyList parameters = EmptyList.INSTANCE;

        KClass clazz = Reflection.getOrCreateKotlinClass(AppHost.class);
        List<? extends KClass> secondaryTypes = Collections.singletonList(clazz);
        Scope scope_ = scope.getScopeRegistry().getRootScope();
        KClass primaryType = Reflection.getOrCreateKotlinClass(AppHost.class);
        // The definition function is built around this existing instance.
        ConstantFunction definition = new ConstantFunction(this);

        List allTypes = CollectionsKt.plus(secondaryTypes, parameters);
        // Holding the scope lock keeps the primary and secondary entries together, relative to
        // other code that synchronizes on the same scope.
        synchronized (scope_) {
            InstanceRegistry instanceRegistry = scope_.get_koin().getInstanceRegistry();
            Qualifier scope_2 = scope_.getScopeQualifier();

            // a definition holds the type info and the definition function
            BeanDefinition instance = new BeanDefinition<>(scope_2, primaryType, null, definition, Kind.Scoped, allTypes);

            // the definition is wrapped in a DefinitionRef
            SingleInstanceFactory beanDefinition = new SingleInstanceFactory<>(instance);

            // save definition in registry and register given secondary types
            instanceRegistry.saveMapping(true, BeanDefinitionKt.indexKey(primaryType, null, scope_2), beanDefinition, true);

            // Every secondary type is registered under the same DefinitionRef as the primary type,
            // so all of them resolve to one definition.
            Iterator iterator = instance.getSecondaryTypes().iterator();
            while (iterator.hasNext()) {
                instanceRegistry.saveMapping(true, BeanDefinitionKt.indexKey((KClass) iterator.next(), instance.getQualifier(), instance.getScopeQualifier()), beanDefinition, true);
            }
        }

        // Each lookup uses the holder's own scope when this implements KoinScopeHolder. Otherwise
        // it uses the scope reached through the global context. The same choice is repeated for
        // every dependency below.
        Scope notificationScope = this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        // The cast fails at construction time if the scope binds a different type to this key.
        scopeHolder = (NotificationSettings) notificationScope.get(Reflection.getOrCreateKotlinClass(NotificationSettings.class), null, null);

        Scope dialogScope = this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        eventBus = (DialogBuilderHelper) dialogScope.get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);

        Scope preferencesScope = this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        sessionStore2 = (PreferencesHolder) preferencesScope.get(Reflection.getOrCreateKotlinClass(PreferencesHolder.class), null, null);

        Scope fontScope = this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        clock = (FontManager) fontScope.get(Reflection.getOrCreateKotlinClass(FontManager.class), null, null);

        Scope cacheScope = this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        configProvider = (ItemComponent) cacheScope.get(Reflection.getOrCreateKotlinClass(ItemComponent.class), null, null);

        Scope nodeTreeScope = this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        nodeTree = (NodeTree) nodeTreeScope.get(Reflection.getOrCreateKotlinClass(NodeTree.class), null, null);

        Scope syncScope = this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        preferences2 = (SyncService) syncScope.get(Reflection.getOrCreateKotlinClass(SyncService.class), null, null);


        Scope componentScope = this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        storage = (HomePromptController) componentScope.get(Reflection.getOrCreateKotlinClass(HomePromptController.class), null, null);

        Scope fileScope = this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        fileStore = (FileStore) fileScope.get(Reflection.getOrCreateKotlinClass(FileStore.class), null, null);

        Scope extraScope = this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        ExtraComponent extraComponent = (ExtraComponent) extraScope.get(Reflection.getOrCreateKotlinClass(ExtraComponent.class), null, null);
    }

    /** The launcher's items in memory, from Koin's root scope. */
    public final ItemRepository getRepository() {
        return (ItemRepository) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ItemRepository.class), null, null);
    }

    /** The app's database. */
    public final dralalio.launcher.savesystem.Database getDb() {
        return database;
    }
}
