/*
 * Function0 that, when invoked, looks up a BackHandler in the Koin scope tied to the given
 * ComponentCallbacks, so a lazy holder can put off the lookup until the value is first read.
 */
package dralalio.launcher.settings;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import app.launcher.BackHandler;
import org.koin.core.qualifier.Qualifier;
import app.launcher.FunctionBase;
import kotlin.jvm.functions.Function0;

public final class BackPressedHandlerSupplier extends FunctionBase implements Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(this.callbacks).get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null);
    }

    /**
     * Only the callbacks are stored; the qualifier and parameters arguments are not kept, and
     * invoke passes null for both.
     */
    public BackPressedHandlerSupplier(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
    }
}
