package dralalio.launcher.backend.model.common;

import java.util.List;

/**
 * The current conditions of a weather forecast. The time arrives in seconds (timestamp);
 * referenceTime is the same instant in milliseconds. Temperatures are in degrees Celsius.
 */
public final class CurrentWeatherDataPoint {
    public final long timestamp;
    public final long referenceTime;
    public final float temperature;
    public final float feelsLike;
    public final List<WeatherCondition> conditions;

    public CurrentWeatherDataPoint(long timestamp, float temperature, float feelsLike,
            List<WeatherCondition> conditions) {
        this.timestamp = timestamp;
        this.referenceTime = timestamp * 1000;
        this.temperature = temperature;
        this.feelsLike = feelsLike;
        this.conditions = conditions;
    }

    /**
     * The first listed condition, or null when none is listed.
     */
    public WeatherCondition getCondition() {
        return conditions == null || conditions.isEmpty() ? null : conditions.get(0);
    }
}
