package app.launcher;

final public class StateFactory extends FunctionBase implements SuspendFunction {

    final public static StateFactory INSTANCE = new StateFactory();

    /**
     * Ignores both arguments and returns a new SectionKeyGenerator each call.
     */
    @Override
    public Object apply(Object o, Object o1) {
        return new SectionKeyGenerator();
    }

    public StateFactory() {
        super(2);
    }
}
