package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of ChangeNotifier: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory4 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory4 INSTANCE = new Factory4();

    public Factory4() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        return new ChangeNotifier((Database) scope.get(Reflection.getOrCreateKotlinClass(Database.class), null, null));
    }
}
