package app.launcher;

/**
 * A component the app host resolves from its scope when it is built, so the scope creates it
 * together with the host.
 */
public final class ExtraComponent {
    public ExtraComponent() {
    }

    /** The module's definition of ExtraComponent. */
    public static final class ExtraComponentFactory extends kotlin.jvm.internal.Lambda<Object>
            implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Object> {
        public static final ExtraComponentFactory INSTANCE = new ExtraComponentFactory();

        public ExtraComponentFactory() {
            super(2);
        }

        @Override
        public Object invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
            return new ExtraComponent();
        }
    }
}
