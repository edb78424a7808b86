package app.launcher;

/**
 * Supplies the message thrown when a screen keyed "root" is added as a sub-screen.
 */
public final class RootKeyMessage extends FunctionBase implements ValueProvider3 {
    /**
     * One shared instance; its text is only produced when a "root" key is rejected.
     */
    public static final RootKeyMessage INSTANCE = new RootKeyMessage();

    public RootKeyMessage() {
        super(0);
    }

    @Override
    public Object invoke() {
        return "A screen with key 'root' cannot be added as a sub-screen!\n" +
                "If you are trying to add a sub-screen to your preferences model,\n" +
                "use the `subScreen {}` function.";
    }
}
