/*
 * Koin definition function for the widget package's WidgetManager, built from the scope's Context
 * and ItemComponent.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import dralalio.launcher.widget.WidgetManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of WidgetManager: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory40 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    /**
     * Shared instance with no fields, so one object serves every lookup.
     */
    public static final Factory40 INSTANCE = new Factory40();

    public Factory40() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        // The Context lookup runs before the ItemComponent lookup, matching the constructor's
        // parameter order. Both use the unqualified definition of their type and pass no
        // parameters.
        return new WidgetManager((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (ItemComponent) scope.get(Reflection.getOrCreateKotlinClass(ItemComponent.class), null, null));
    }
}
