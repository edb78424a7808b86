package app.launcher;

import android.content.Context;

import dralalio.launcher.savesystem.Database;

/**
 * Builds a Repository from five dependencies resolved out of the scope; the Parameters argument is
 * never read.
 */
public final class ServiceFactory extends FunctionBase implements SuspendFunction {
    public static final ServiceFactory INSTANCE;

    public ServiceFactory() {

        // Arity 2 matches invoke taking the scope and the parameters.
        super(0x2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope singleInstanceFactory = (Scope) obj;
        Parameters it = (Parameters) obj2;
        Context clientModule = (Context) singleInstanceFactory.resolve(ClassKey.of(Context.class), null, null);
        Database dbRepository = (Database) singleInstanceFactory.resolve(ClassKey.of(Database.class), null, null);
        Dao savedRepository = (Dao) singleInstanceFactory.resolve(ClassKey.of(Dao.class), null, null);
        HomeScreenPaddingManager homeScreenPaddingManager = (HomeScreenPaddingManager) singleInstanceFactory.resolve(ClassKey.of(HomeScreenPaddingManager.class), null, null);

        // The SectionKeyGenerator is resolved last, after the other four lookups.
        return new Repository(clientModule, dbRepository, savedRepository, homeScreenPaddingManager, (SectionKeyGenerator) singleInstanceFactory.resolve(ClassKey.of(SectionKeyGenerator.class), null, null));
    }

    static {

        ServiceFactory serviceFactory = new ServiceFactory();
        INSTANCE = serviceFactory;
    }
}
