package app.launcher;

import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;

public final class ModelFactory extends AbstractLambda implements Function2 {
    public static final ModelFactory instance = new ModelFactory();

    @Override
    public Object create(Object scope, Object parameters) {
        // Both arguments are cast but never read, so a wrong type still throws ClassCastException
        // before the manager is built.
        Scope typedScope = (Scope) scope;
        Parameters typedParameters = (Parameters) parameters;

        return new HomeScreenPaddingManager();
    }

    public ModelFactory() {
        // Two-argument function.
        super(2);
    }
}
