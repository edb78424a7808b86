package app.launcher;

/**
 * A span of the minutely forecast, from start to end in epoch milliseconds, with the highest
 * precipitation seen in it; zero means a dry span.
 */
public final class ForecastInterval {
    public final long start;
    public final long end;
    public final float amount;

    public ForecastInterval(long start, long end, float amount) {
        this.start = start;
        this.end = end;
        this.amount = amount;
    }
}
