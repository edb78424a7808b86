package app.launcher;

import org.koin.core.registry.ScopeRegistry;

import org.koin.core.logger.Level;

import kotlin.reflect.KClass;

import kotlin.collections.CollectionsKt;


import kotlinx.coroutines.Job;

import org.koin.core.time.MeasureKt;

import org.koin.core.definition.BeanDefinitionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ContextInitializer extends FunctionBase implements Function1 {
    public final Context context;

    public ContextInitializer(Context context) {
        super(1);
        this.context = context;
    }

    @Override // Function1
    public Object invoke(Object p) {
        InitContext initContext = (InitContext) p;
        Context context = this.context;
        if (initContext.scope.logger.isAtMost(Level.INFO)) {
            initContext.scope.logger.requireAtMost(Level.INFO, "[init] declare Android Context");
        }

        // An Application is registered under both Context and Application keys with one shared
        // SingleInstanceProvider, so both resolve to the same instance; other contexts only under
        // Context.
        if (context instanceof Application) {
            // bind Application & Context
            ServiceScope serviceScope = initContext.scope;
            Job propAdapter = new Job(false);
            AppContextProvider provider = new AppContextProvider(context);
            StringValue stringValue = ScopeRegistry.Companion.getRootScopeQualifier();
            EmptyLists itemResolver = EmptyLists.itemResolver;
            Class<?> cls = Context.class;
            KClass classKey = Reflection.getOrCreateKotlinClass(cls);
            Definition definition = new Definition(stringValue, classKey, null, provider, 1, itemResolver);
            String str = BeanDefinitionKt.indexKey(classKey, null, stringValue);
            SingleInstanceProvider instProvider = new SingleInstanceProvider(definition);
            propAdapter.put(str, instProvider, false);
            KClass classKey2 = Reflection.getOrCreateKotlinClass(Application.class);
            // Application is appended to the definition's types, alongside the Context key.
            definition.dependencies = CollectionsKt.plus(definition.dependencies, classKey2);
            propAdapter.put(BeanDefinitionKt.indexKey(classKey2, null, stringValue), instProvider, true);
            serviceScope.register(Collections.singletonList(propAdapter), true);
        } else {
            // bind Context
            ServiceScope serviceScope = initContext.scope;
            Job propAdapter = new Job(false);
            ProviderFactory providerFactory = new ProviderFactory(context);
            StringValue stringValue = ScopeRegistry.Companion.getRootScopeQualifier();
            EmptyLists itemResolver = EmptyLists.itemResolver;
            Class<?> cls = Context.class;
            KClass classKey = Reflection.getOrCreateKotlinClass(cls);
            Definition definition = new Definition(stringValue, classKey, null, providerFactory, 1, itemResolver);
            propAdapter.put(BeanDefinitionKt.indexKey(classKey, null, stringValue), new SingleInstanceProvider(definition), false);
            serviceScope.register(Collections.singletonList(propAdapter), true);
        }

        List legacy = Collections.singletonList(ComponentRegistry.registry);
        // With INFO logging, the legacy registry goes through TimedTask so the load time and
        // definition count can be logged; only the other branch calls register directly with the
        // eager flag.
        if (initContext.scope.logger.isAtMost(Level.INFO)) {
            double duration = MeasureKt.measureDuration(new TimedTask(initContext, legacy));
            int size = ((Map) initContext.scope.eagerStore.definitions).size();
            initContext.scope.logger.requireAtMost(Level.INFO, "loaded " + size + " definitions - " + duration + " ms");
        } else {
            initContext.scope.register(legacy, initContext.eager);
        }

        return Unit.INSTANCE;
    }
}
