package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ModelFactory2 extends Lambda implements Function2 {
    public static final ModelFactory2 INSTANCE = new ModelFactory2();

    public ModelFactory2() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope viewModel = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        // Each dependency is looked up by class with no qualifier or parameters, in constructor
        // order. The Parameters argument is cast but never used.
        // The font dialogs show themselves after reading the font files, so the manager's scope is
        // the app scope's work on the main thread.
        return new FontManager(
                kotlinx.coroutines.CoroutineScopeKt.plus((AppScope) viewModel.get(Reflection.getOrCreateKotlinClass(AppScope.class), null, null), kotlinx.coroutines.Dispatchers.getMain()),
                (Context) viewModel.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                (SharedPreferences) viewModel.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null),
                (HomeActivityController) viewModel.get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null));
    }
}
