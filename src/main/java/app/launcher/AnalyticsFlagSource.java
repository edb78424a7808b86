package app.launcher;

/**
 * Tells whether measurement is available and enabled.
 */
public interface AnalyticsFlagSource {
    boolean isMeasurementEnabled();

    boolean isAvailable();
}
