package app.launcher;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

/** Registers a single-instance definition in a module under its index key, as Koin's single does. */
public final class ScopedRegistrar {
    public static <T> SingleInstanceFactory<T> register(BeanDefinition<T> definition, Module module, String key) {
        SingleInstanceFactory<T> factory = new SingleInstanceFactory<>(definition);
        module.saveMapping(key, factory);
        return factory;
    }
}
