package app.launcher;

/**
 * A single stand-in value, used where something must be present but carries no data.
 */
public final class Placeholder {
    public static final Placeholder INSTANCE = new Placeholder();

    private Placeholder() {
    }
}
