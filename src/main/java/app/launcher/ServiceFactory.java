/*
 * Function of a Koin scope and parameters that builds a Repository. It resolves a Context,
 * Database, Dao, HomeScreenPaddingManager and LabelFormatter from the scope by class, with no
 * qualifier or parameters, and passes them to the constructor in that order. The ParametersHolder
 * argument is never read. One shared INSTANCE is created when the class loads.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import android.content.Context;

import dralalio.launcher.savesystem.Database;

public final class ServiceFactory extends FunctionBase implements SuspendFunction {
    public static final ServiceFactory INSTANCE;

    public ServiceFactory() {

        super(0x2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope singleInstanceFactory = (Scope) obj;
        ParametersHolder it = (ParametersHolder) obj2;
        // Koin's get throws if the scope has no definition for the requested type, so a missing
        // binding makes Repository creation fail.
        Context clientModule = (Context) singleInstanceFactory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        Database dbRepository = (Database) singleInstanceFactory.get(Reflection.getOrCreateKotlinClass(Database.class), null, null);
        Dao savedRepository = (Dao) singleInstanceFactory.get(Reflection.getOrCreateKotlinClass(Dao.class), null, null);
        HomeScreenPaddingManager homeScreenPaddingManager = (HomeScreenPaddingManager) singleInstanceFactory.get(Reflection.getOrCreateKotlinClass(HomeScreenPaddingManager.class), null, null);

        // The LabelFormatter is resolved last, after the other four lookups.
        return new Repository(clientModule, dbRepository, savedRepository, homeScreenPaddingManager, (LabelFormatter) singleInstanceFactory.get(Reflection.getOrCreateKotlinClass(LabelFormatter.class), null, null));
    }

    static {

        ServiceFactory serviceFactory = new ServiceFactory();
        INSTANCE = serviceFactory;
    }
}
