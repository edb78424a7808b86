package app.launcher;

final public class StateFactory extends FunctionBase implements SuspendFunction {

    final public static StateFactory INSTANCE = new StateFactory();

    /**
     * Ignores both arguments and returns a new LabelFormatter each call.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        return new LabelFormatter();
    }

    public StateFactory() {
        super(2);
    }
}
