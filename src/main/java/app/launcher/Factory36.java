/*
 * Koin definition function for WidgetUpdater. On each call it looks up the unqualified AppHost and
 * then the unqualified ShortcutCallback in the given scope, and passes them to the constructor in
 * that order.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of WidgetUpdater: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory36 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    /**
     * One shared instance. The class has no fields, so a single object serves every call.
     */
    public static final Factory36 INSTANCE = new Factory36();

    public Factory36() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        return new WidgetUpdater((AppHost) scope.get(Reflection.getOrCreateKotlinClass(AppHost.class), null, null), (ShortcutCallback) scope.get(Reflection.getOrCreateKotlinClass(ShortcutCallback.class), null, null));
    }
}
