/*
 * Supplies the container with the builder for SettingsRepository, the largest of these
 * definitions, drawing seven dependencies from the scope.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of SettingsRepository: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory28 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    /**
     * A single stateless instance is enough for every resolution.
     */
    public static final Factory28 INSTANCE = new Factory28();

    public Factory28() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        // The seven lookups run in argument order: AppScope, Context, SharedPreferences, Database,
        // DialogBuilderHelper, BackHandler, DialogManager. Among those types, Database,
        // DialogBuilderHelper and DialogManager are the ones that Factory1, Factory21 and
        // Factory10 build. A failed lookup ends the build before the constructor is called, and
        // any lookups after it are not made.
        return new SettingsRepository((AppScope) scope.get(Reflection.getOrCreateKotlinClass(AppScope.class), null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (Database) scope.get(Reflection.getOrCreateKotlinClass(Database.class), null, null), (DialogBuilderHelper) scope.get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null), (BackHandler) scope.get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null), (DialogManager) scope.get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null));
    }
}
