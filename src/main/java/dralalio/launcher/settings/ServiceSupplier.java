/*
 * Function0 that resolves a PurchaseManager from the Koin scope of the given ComponentCallbacks
 * when invoked; SettingsActivity wraps it in a lazy holder, so the lookup first happens in
 * onStart.
 */
package dralalio.launcher.settings;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import org.koin.core.qualifier.Qualifier;
import app.launcher.FunctionBase;
import app.launcher.PurchaseManager;
import kotlin.jvm.functions.Function0;

public final class ServiceSupplier extends FunctionBase implements Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(this.callbacks).get(Reflection.getOrCreateKotlinClass(PurchaseManager.class), null, null);
    }

    /**
     * Only the callbacks are stored; the qualifier and parameters are not kept, and the lookup
     * passes null for both.
     */
    public ServiceSupplier(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
    }
}
