package app.launcher;

/**
 * The flag set the measurement service starts with: every flag at its default.
 */
public final class FlagSetFactory implements FlagSet {
    public FlagSetFactory() {
    }
}
