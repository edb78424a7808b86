package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of NodeTree: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory26 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory26 INSTANCE = new Factory26();

    public Factory26() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        ItemComponent component = (ItemComponent) scope.get(Reflection.getOrCreateKotlinClass(ItemComponent.class), null, null);
        ItemRepository store = (ItemRepository) scope.get(Reflection.getOrCreateKotlinClass(ItemRepository.class), null, null);
        ChangeNotifier notifier = (ChangeNotifier) scope.get(Reflection.getOrCreateKotlinClass(ChangeNotifier.class), null, null);
        // The tree resolves the stored feed entries against the repository: what is stored comes in first.
        store.loadStored(component, notifier);
        return new NodeTree(component, store, notifier);
    }
}
