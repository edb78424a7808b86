package app.launcher;

public abstract class LoadOptions {
    /**
     * The MathUtils argument is ignored; subclasses only supply the text.
     */
    public LoadOptions(MathUtils mathUtils) {
    }

    public abstract String getText();
}
