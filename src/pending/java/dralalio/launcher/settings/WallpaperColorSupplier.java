package dralalio.launcher.settings;

import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import app.launcher.ClassKey;
import common.DefinitionQualifier;
import app.launcher.FunctionBase;
import app.launcher.KoinLocator;
import app.launcher.ValueSupplier;
import app.launcher.WallpaperColorController;

/**
 * Resolves the WallpaperColorController from the component's Koin scope; qualifier and parameters
 * are ignored, and resolution waits until invoke.
 */
public final class WallpaperColorSupplier extends FunctionBase implements ValueSupplier {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return KoinLocator.scopeOf(this.callbacks).resolve(Reflection.getOrCreateKotlinClass(WallpaperColorController.class), null, null);
    }

    public WallpaperColorSupplier(ComponentCallbacks componentCallbacks, DefinitionQualifier qualifier, ValueSupplier parameters) {
        super(0);
        this.callbacks = componentCallbacks;
    }
}
