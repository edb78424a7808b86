/*
 * No result is cached here, so each invoke repeats the Koin lookup. TypefaceInflaterFactory passes
 * it to LazyFactory.create.
 */
package app.launcher;

import org.koin.core.Koin;

import org.koin.core.KoinApplication;

import kotlin.reflect.KClass;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;

import android.content.ComponentCallbacks;

/**
 * Looks up the FontManager from the Koin container tied to the given callbacks each time invoke is
 * called.
 */
public final class FontProviderSupplier extends FunctionBase implements LazyInitializer {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        Koin application = ComponentCallbackExtKt.getKoin(this.callbacks);
        KClass key = Reflection.getOrCreateKotlinClass(FontManager.class);
        // A null qualifier and null parameters request the default FontManager definition. Koin
        // throws if no such definition is registered.
        return application.get(key, null, null);
    }

    public FontProviderSupplier(ComponentCallbacks callbacks, ParametersHolder parameters, ValueFactory provider) {
        // Arity zero matches invoke, which takes no arguments.
        super(0);
        this.callbacks = callbacks;
    }
}
