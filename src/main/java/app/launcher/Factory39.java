/*
 * Koin definition function for ShortcutsManager. It resolves twelve collaborators from the scope,
 * from Context through Settings, and hands them to the constructor by position. Java evaluates
 * arguments left to right, so the lookups run in constructor order, and a lookup that fails stops
 * the later ones from running.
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
 * The module's definition of ShortcutsManager: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory39 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory39 INSTANCE = new Factory39();

    /**
     * Arity 2 tells the Kotlin Lambda base class that invoke takes two arguments: the scope and
     * the parameters.
     */
    public Factory39() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        // Each get passes a null qualifier and no parameters, so it takes the default definition
        // of that type; the cast only narrows Koin's Object result. The argument list must match
        // the ShortcutsManager constructor one for one.
        return new ShortcutsManager((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AppScope) scope.get(Reflection.getOrCreateKotlinClass(AppScope.class), null, null), (HomeActivityController) scope.get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null), (UserHelper) scope.get(Reflection.getOrCreateKotlinClass(UserHelper.class), null, null), (NodeTree) scope.get(Reflection.getOrCreateKotlinClass(NodeTree.class), null, null), (SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (ShortcutCallback) scope.get(Reflection.getOrCreateKotlinClass(ShortcutCallback.class), null, null), (ItemRepository) scope.get(Reflection.getOrCreateKotlinClass(ItemRepository.class), null, null), (EntryDao) scope.get(Reflection.getOrCreateKotlinClass(EntryDao.class), null, null), (ShortcutIconProvider) scope.get(Reflection.getOrCreateKotlinClass(ShortcutIconProvider.class), null, null), (SesameIntegration) scope.get(Reflection.getOrCreateKotlinClass(SesameIntegration.class), null, null), (Settings) scope.get(Reflection.getOrCreateKotlinClass(Settings.class), null, null));
    }
}
