package app.launcher;

import dralalio.launcher.savesystem.Database;

/**
 * Resolves Database for a lazy holder, preferring the owner's own scope when it has one and
 * falling back to the root scope otherwise.
 */
public final class DatabaseInitializer extends FunctionBase implements ValueProvider3 {
    public final KoinComponent component;

    @Override
    public final Object get2() {
        KoinComponent owner = this.component;
        if (owner instanceof ScopeProvider) {
            return ((ScopeProvider) owner).getScope().get(ClassKey.of(Database.class), null, null);
        }
        return owner.getKoin().scopeRegistry.rootScope.get(ClassKey.of(Database.class), null, null);
    }

    public DatabaseInitializer(KoinComponent owner, ParametersHolder parameters, ValueProvider3 provider) {
        super(0);
        this.component = owner;
    }
}
