/*
 * A two-argument function shaped as a Koin definition: given a Scope and a ParametersHolder, it
 * fetches the Database from the scope and returns that database's modDao.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import dralalio.launcher.savesystem.Database;

public final class DatabaseAction extends FunctionBase implements Function2 {
    public static final DatabaseAction instance = new DatabaseAction();

    public DatabaseAction() {
        super(2);
    }

    @Override 
    public Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parameters = (ParametersHolder) o1;
        return ((Database) scope.get(Reflection.getOrCreateKotlinClass(Database.class), null, null)).modDao();
    }
}
