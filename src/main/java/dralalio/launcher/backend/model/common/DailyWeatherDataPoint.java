package dralalio.launcher.backend.model.common;

import java.util.List;

/**
 * One daily point of a weather forecast. The day's start arrives in seconds (rawTimestamp);
 * dayStart is the same instant in milliseconds. Temperatures are the day's low and high, in
 * degrees Celsius and, converted, in degrees Fahrenheit.
 */
public final class DailyWeatherDataPoint {
    public final long rawTimestamp;
    public final long dayStart;
    public final Temperatures temperatures;
    public final Temperatures temperaturesF;
    public final float precip;
    public final List<WeatherCondition> conditions;

    public DailyWeatherDataPoint(long rawTimestamp, float low, float high, float precip,
            List<WeatherCondition> conditions) {
        this.rawTimestamp = rawTimestamp;
        this.dayStart = rawTimestamp * 1000;
        this.temperatures = new Temperatures(low, high);
        this.temperaturesF = new Temperatures(low * 9 / 5 + 32, high * 9 / 5 + 32);
        this.precip = precip;
        this.conditions = conditions;
    }

    /**
     * The first listed condition, or null when the point lists none.
     */
    public WeatherCondition getCondition() {
        return conditions == null || conditions.isEmpty() ? null : conditions.get(0);
    }

    /**
     * The lowest and highest temperature of the day, in one unit.
     */
    public static final class Temperatures {
        public final float low;
        public final float high;

        public Temperatures(float low, float high) {
            this.low = low;
            this.high = high;
        }
    }

    // Appended: sunrise and sunset of the day in epoch seconds; 0 while the forecast gave none.
    public long sunriseSeconds;
    public long sunsetSeconds;
}
