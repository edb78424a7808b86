/*
 * Koin factory that looks up the Database in the given scope and returns its inventory DAO. The
 * parameters argument is cast but not read.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import dralalio.launcher.savesystem.Database;

public final class DatabaseQuery extends FunctionBase implements SuspendFunction {
    public static final DatabaseQuery INSTANCE = new DatabaseQuery();

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        return ((Database) scope.get(Reflection.getOrCreateKotlinClass(Database.class), null, null)).inventoryDao();
    }

    public DatabaseQuery() {
        // Arity 2 matches the scope and parameters arguments of invoke.
        super(2);
    }
}
