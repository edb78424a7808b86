package app.launcher;

/**
 * A stretch of the forecast with one look: its icon, temperature (in the shown unit), expected
 * precipitation and whether it rains, from startTime to endTime in epoch milliseconds.
 */
public final class ForecastPeriod {
    public final int icon;
    public final float temperature;
    public final float precipitation;
    public final boolean precipitating;
    public final long startTime;
    public final long endTime;

    public ForecastPeriod(int icon, float temperature, float precipitation, boolean precipitating,
            long startTime, long endTime) {
        this.icon = icon;
        this.temperature = temperature;
        this.precipitation = precipitation;
        this.precipitating = precipitating;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
