package app.launcher;

/**
 * Holds the measurement service that tasks run against; null until the service is bound.
 */
public class AnalyticsClient {
    public AnalyticsService service;
}
