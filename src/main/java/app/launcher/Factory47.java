/*
 * Koin definition function for IconPackDialogController, which takes twelve collaborators from the
 * scope. Several of them have definitions of their own in this package: LaunchTransaction is built
 * from AppDao, ShortcutCallback feeds other definitions as well, and AppScope and IconSaver are
 * created with no arguments. Resolving this controller therefore also pulls in those definitions'
 * own dependencies.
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
 * The module's definition of IconPackDialogController: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory47 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory47 INSTANCE = new Factory47();

    public Factory47() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        // Arguments are evaluated left to right, so the lookups follow the constructor's parameter
        // order exactly. Adding or reordering a constructor parameter means editing this call to
        // match, because each cast checks only the type of the value Koin returns, not its
        // position.
        return new IconPackDialogController((ItemComponent) scope.get(Reflection.getOrCreateKotlinClass(ItemComponent.class), null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AppScope) scope.get(Reflection.getOrCreateKotlinClass(AppScope.class), null, null), (AdaptiveIconSettings) scope.get(Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class), null, null), (SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (ItemRepository) scope.get(Reflection.getOrCreateKotlinClass(ItemRepository.class), null, null), (LaunchTransaction) scope.get(Reflection.getOrCreateKotlinClass(LaunchTransaction.class), null, null), (EntryDao) scope.get(Reflection.getOrCreateKotlinClass(EntryDao.class), null, null), (IconSaver) scope.get(Reflection.getOrCreateKotlinClass(IconSaver.class), null, null), (ActionScope) scope.get(Reflection.getOrCreateKotlinClass(ActionScope.class), null, null), (ShortcutCallback) scope.get(Reflection.getOrCreateKotlinClass(ShortcutCallback.class), null, null), (DialogBuilderHelper) scope.get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null));
    }
}
