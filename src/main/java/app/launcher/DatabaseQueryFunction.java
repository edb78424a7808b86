/*
 * Koin definition that looks up the Database in the given scope and returns its profile DAO;
 * callers share the static instance.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import dralalio.launcher.savesystem.Database;

public final class DatabaseQueryFunction extends FunctionBase implements SuspendFunction {
    public static final DatabaseQueryFunction instance = new DatabaseQueryFunction();
    @Override
    public Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder params = (ParametersHolder) paramsObj;
        return ((Database) scope.get(Reflection.getOrCreateKotlinClass(Database.class), null, null)).profileDao();
    }

    public DatabaseQueryFunction() {
        // Arity 2 matches invoke's scope and parameters arguments.
        super(2);
    }
}
