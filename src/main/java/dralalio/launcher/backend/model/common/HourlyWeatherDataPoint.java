package dralalio.launcher.backend.model.common;

import java.util.List;

/**
 * One hourly point of a weather forecast. The time arrives in seconds (rawTimestamp); timestamp is
 * the same instant in milliseconds. Temperatures are in degrees Celsius.
 */
public final class HourlyWeatherDataPoint {
    public final long rawTimestamp;
    public final long timestamp;
    public final float temperature;
    public final float feelsLike;
    public final float precipitation;
    public final List<WeatherCondition> conditions;

    public HourlyWeatherDataPoint(long rawTimestamp, float temperature, float feelsLike, float precipitation,
            List<WeatherCondition> conditions) {
        this.rawTimestamp = rawTimestamp;
        this.timestamp = rawTimestamp * 1000;
        this.temperature = temperature;
        this.feelsLike = feelsLike;
        this.precipitation = precipitation;
        this.conditions = conditions;
    }

    /**
     * The first listed condition, or null when the point lists none.
     */
    public WeatherCondition getCondition() {
        return conditions == null || conditions.isEmpty() ? null : conditions.get(0);
    }

    public float temperatureFahrenheit() {
        return temperature * 9 / 5 + 32;
    }
}
