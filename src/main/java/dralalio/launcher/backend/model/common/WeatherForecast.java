package dralalio.launcher.backend.model.common;

import java.util.List;

/**
 * A weather forecast: the current conditions and the minutely, hourly and daily points.
 */
public final class WeatherForecast {
    public final CurrentWeatherDataPoint current;
    public final List<MinutelyWeatherDataPoint> minutely;
    public final List<HourlyWeatherDataPoint> hourly;
    public final List<DailyWeatherDataPoint> daily;

    public WeatherForecast(CurrentWeatherDataPoint current, List<MinutelyWeatherDataPoint> minutely,
            List<HourlyWeatherDataPoint> hourly, List<DailyWeatherDataPoint> daily) {
        this.current = current;
        this.minutely = minutely;
        this.hourly = hourly;
        this.daily = daily;
    }
}
