/*
 * Koin application callback that registers the given Android Context as a root-scope singleton and
 * then loads the module held in ComponentRegistry.registry. When the context is an Application,
 * one single-instance factory is indexed under both Context and Application, so both lookups yield
 * the same object; otherwise only Context is bound. At INFO level the module list goes through
 * TimedTask and is timed, and the definition count is logged. The callback returns Unit.
 */
package app.launcher;

import org.koin.core.registry.ScopeRegistry;

import org.koin.core.logger.Level;

import kotlin.reflect.KClass;

import kotlin.collections.CollectionsKt;


import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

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
        KoinApplication initContext = (KoinApplication) p;
        Context context = this.context;
        if (initContext.getKoin().getLogger().isAt(Level.INFO)) {
            initContext.getKoin().getLogger().log(Level.INFO, "[init] declare Android Context");
        }

        if (context instanceof Application) {
            // bind Application & Context
            Koin serviceScope = initContext.getKoin();
            Module propAdapter = new Module(false);
            AppContextProvider provider = new AppContextProvider(context);
            Qualifier stringValue = ScopeRegistry.Companion.getRootScopeQualifier();
            // The definition starts with no secondary types; the Application branch appends one
            // below.
            List<KClass<?>> itemResolver = CollectionsKt.emptyList();
            Class<?> cls = Context.class;
            KClass classKey = Reflection.getOrCreateKotlinClass(cls);
            BeanDefinition definition = new BeanDefinition(stringValue, classKey, null, provider, Kind.Singleton, itemResolver);
            // The index key combines the class, a null qualifier and the root scope qualifier, the
            // same inputs given to the definition.
            String str = BeanDefinitionKt.indexKey(classKey, null, stringValue);
            // A single factory object is saved under both keys, which is what makes Context and
            // Application resolve to one instance.
            SingleInstanceFactory instProvider = new SingleInstanceFactory(definition);
            propAdapter.saveMapping(str, instProvider);
            KClass classKey2 = Reflection.getOrCreateKotlinClass(Application.class);
            // Application is also recorded as a secondary type of the definition, besides having
            // its own index key.
            definition.setSecondaryTypes(CollectionsKt.plus(definition.getSecondaryTypes(), classKey2));
            propAdapter.saveMapping(BeanDefinitionKt.indexKey(classKey2, null, stringValue), instProvider);
            serviceScope.loadModules(Collections.singletonList(propAdapter), true, false);
        } else {
            // bind Context
            Koin serviceScope = initContext.getKoin();
            Module propAdapter = new Module(false);
            AppContextProvider providerFactory = new AppContextProvider(context);
            Qualifier stringValue = ScopeRegistry.Companion.getRootScopeQualifier();
            List<KClass<?>> itemResolver = CollectionsKt.emptyList();
            Class<?> cls = Context.class;
            KClass classKey = Reflection.getOrCreateKotlinClass(cls);
            BeanDefinition definition = new BeanDefinition(stringValue, classKey, null, providerFactory, Kind.Singleton, itemResolver);
            propAdapter.saveMapping(BeanDefinitionKt.indexKey(classKey, null, stringValue), new SingleInstanceFactory(definition));
            serviceScope.loadModules(Collections.singletonList(propAdapter), true, false);
        }

        List legacy = Collections.singletonList(ComponentRegistry.registry);
        if (initContext.getKoin().getLogger().isAt(Level.INFO)) {
            // At INFO level the module list is handed to TimedTask and measured by
            // measureDuration, instead of being loaded directly as in the else branch.
            double duration = MeasureKt.measureDuration(new TimedTask(initContext, legacy));
            // The logged count is the number of entries in the instance registry map, which
            // includes the context bindings made above.
            int size = ((Map) initContext.getKoin().getInstanceRegistry().getInstances()).size();
            initContext.getKoin().getLogger().log(Level.INFO, "loaded " + size + " definitions - " + duration + " ms");
        } else {
            initContext.getKoin().loadModules(legacy, true, false);
        }

        return Unit.INSTANCE;
    }
}
