package app.launcher;

/**
 * The feature flags of the measurement service, as one set read together.
 */
public interface FlagSet {
}
