/*
 * A two-argument suspend function, kept as one shared instance, that takes a Koin Scope and a
 * ParametersHolder and returns the save DAO of the Database resolved from that scope.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import dralalio.launcher.savesystem.Database;

public final class DatabaseSizeQuery extends FunctionBase implements SuspendFunction {
  public static final DatabaseSizeQuery INSTANCE = new DatabaseSizeQuery();

  // Resolves the Database from the scope and hands out its save DAO.
  @Override
  public Object invoke(Object p1, Object p2) {
    Scope scope = (Scope)p1;
    ParametersHolder parameters = (ParametersHolder)p2;
    // The null qualifier and null parameters ask Koin for the unqualified Database definition.
    return ((Database)scope.get(Reflection.getOrCreateKotlinClass(Database.class), null, null)).saveDao();
  }

  public DatabaseSizeQuery() {
    // The 2 matches the two arguments invoke takes.
    super(2);
  }
}
