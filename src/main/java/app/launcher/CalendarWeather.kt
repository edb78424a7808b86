package app.launcher

import dralalio.launcher.backend.model.common.DailyWeatherDataPoint
import dralalio.launcher.backend.model.common.HourlyWeatherDataPoint

/**
 * The weather the calendar tile shows, read from a forecast at one moment ([hourlyStart]): the
 * rain and no-rain periods of the half hour from then (the nowcast), the hourly points, and the
 * daily points, whose twilight tiles are kept within the hourly range ([dailyLimit]).
 */
class CalendarWeather(timeline: WeatherTimeline, val hourlyStart: Long) {
    val nowcast: List<ForecastPeriod> = timeline.periodsAt(hourlyStart, false)
    val hourly: List<HourlyWeatherDataPoint> = timeline.hourlyPoints
    val dailyPoints: List<DailyWeatherDataPoint> = timeline.forecast.daily
    /** The time of the last hourly point, or [hourlyStart] when there is none. */
    val dailyLimit: Long = hourly.lastOrNull()?.timestamp ?: hourlyStart
}

// The forecast's points under the names the calendar tile reads them by.
val ForecastPeriod.time: Long get() = startTime
val ForecastPeriod.cutoffFlag: Long get() = endTime
val ForecastPeriod.temp: Float get() = temperature
val ForecastPeriod.precip: Float get() = precipitation
val ForecastPeriod.code: Boolean get() = precipitating

val HourlyWeatherDataPoint.time: Long get() = timestamp
val HourlyWeatherDataPoint.tempC: Float get() = temperature
val HourlyWeatherDataPoint.tempF: Float get() = temperatureFahrenheit()
val HourlyWeatherDataPoint.precip: Float get() = precipitation

val DailyWeatherDataPoint.time: Long get() = dayStart

val WeatherTileAdapter.HourlyItem.time: Long get() = timestamp
/** A tile starting a section (a new day, or the data's start) is drawn with a divider before it. */
var WeatherTileAdapter.HourlyItem.isSectionStart: Boolean
    get() = showDivider
    set(value) { showDivider = value }
