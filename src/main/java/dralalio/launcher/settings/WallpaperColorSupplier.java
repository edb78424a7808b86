package dralalio.launcher.settings;

import app.launcher.SyncService;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import org.koin.core.qualifier.Qualifier;
import app.launcher.FunctionBase;
import kotlin.jvm.functions.Function0;

/**
 * Resolves the SyncService from the component's Koin scope; qualifier and parameters
 * are ignored, and resolution waits until invoke.
 */
public final class WallpaperColorSupplier extends FunctionBase implements Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(this.callbacks).get(Reflection.getOrCreateKotlinClass(SyncService.class), null, null);
    }

    public WallpaperColorSupplier(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
    }
}
