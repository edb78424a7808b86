package dralalio.launcher.backend.model.common;

/**
 * One minute of a precipitation forecast. The minute's start arrives in seconds (rawTimestamp);
 * timestamp and endTimestamp are its start and end in milliseconds. Precipitation is in mm/h.
 */
public final class MinutelyWeatherDataPoint {
    public final long rawTimestamp;
    public final long timestamp;
    public final long endTimestamp;
    public final float precipitation;

    public MinutelyWeatherDataPoint(long rawTimestamp, float precipitation) {
        this.rawTimestamp = rawTimestamp;
        this.timestamp = rawTimestamp * 1000;
        this.endTimestamp = this.timestamp + 60 * 1000;
        this.precipitation = precipitation;
    }
}
