/*
 * Turns one weather forecast into short-range periods and summaries for display. The constructor
 * merges a point built from current conditions with the hourly forecast into one time-sorted list.
 * periodsAt splits the next 30 minutes into wet and dry intervals from the minutely data, then
 * builds a ForecastPeriod for each, with an icon, temperature and precipitation taken from an
 * hourly point interpolated at the interval start. hourlyPointAt finds neighbouring hourly points
 * with bracketAt and blends them through TimelineCompanion.interpolate. summaryAt combines the
 * first period with that bracket to estimate when the shown icon or rounded temperature next
 * changes.
 */
package app.launcher;

import android.util.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.CurrentWeatherDataPoint;
import dralalio.launcher.backend.model.common.DailyWeatherDataPoint;
import dralalio.launcher.backend.model.common.HourlyWeatherDataPoint;
import dralalio.launcher.backend.model.common.MinutelyWeatherDataPoint;
import dralalio.launcher.backend.model.common.WeatherCondition;
import dralalio.launcher.backend.model.common.WeatherForecast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class WeatherTimeline {

    public static final TimelineCompanion Companion = new TimelineCompanion(null);

    public final WeatherForecast forecast;
    public final long timestamp;
    /**
     * Not final; periodsAt and summaryAt read it on every call to pick temperature or
     * temperatureFahrenheit().
     */
    public boolean metric;
    /**
     * Sorted by ascending timestamp, and it always holds at least the point built from current
     * conditions.
     */
    public final ArrayList<HourlyWeatherDataPoint> hourlyPoints;

    public WeatherTimeline(WeatherForecast forecast, long timestamp, boolean metric) {
        this.forecast = forecast;
        this.timestamp = timestamp;
        this.metric = metric;

        // Include the current conditions with the rest
        ArrayList<HourlyWeatherDataPoint> hourlyPoints = new ArrayList<>(forecast.hourly.size() + 1);
        HourlyWeatherDataPoint firstHour = CollectionsKt.firstOrNull(forecast.hourly);
        // The point built from current conditions takes the first hourly entry's precipitation, or
        // 0 when the hourly list is empty.
        float hourlyPrecipitation = firstHour == null ? 0 : firstHour.precipitation;
        CurrentWeatherDataPoint currentForecast = forecast.current;
        hourlyPoints.add(new HourlyWeatherDataPoint(currentForecast.timestamp,
                currentForecast.temperature, currentForecast.feelsLike, hourlyPrecipitation,
                currentForecast.conditions));
        hourlyPoints.addAll(forecast.hourly);
        if (hourlyPoints.size() > 1) {
            // bracketAt returns at the first point later than the requested time, so the list must
            // be in ascending order.
            CollectionsKt.sortWith(hourlyPoints, new HourlyTimeComparator<>());
        }
        this.hourlyPoints = hourlyPoints;
    }

    /**
     * Returns periods covering [time, time + 30 min], or only the first one when justFirst is set.
     * An empty list comes back only when no usable hourly point, condition or icon is found.
     */
    public final List<ForecastPeriod> periodsAt(final long time, boolean justFirst) {
        final long T = 1000;
        final long M = 60 * T;
        final long H = 60 * M;
        // T, M and H are one second, minute and hour in milliseconds, so later is 30 minutes after
        // time.
        final long now = time, later = time + 30 * M;

        if (hourlyPoints.isEmpty()) {
            return Collections.emptyList();
        }

        // Find intervals with and without rain in the next half hour
        List<ForecastInterval> intervals = Collections.emptyList();
        // A sorted copy lets the loop stop at the first point that ends past the window.
        Collection<MinutelyWeatherDataPoint> relevantMinutelyTimes = CollectionsKt.sortedWith(
                forecast.minutely, new MinutelyTimeComparator<>());
        if (!relevantMinutelyTimes.isEmpty()) {
            // A point counts as wet above 0.1, and a change of state must last at least 3 minutes
            // before the current interval is closed.
            final long intervalDurationMillisTarget = 3 * M;
            final float precipitationCauseLimit = 0.1f;
            intervals = new ArrayList<>(3);
            // iStart opens the current interval; when iEnd is past iStart it marks where a change
            // of state was first seen.
            long iStart = now, iEnd = iStart;
            float iMaxPrecipitation = 0;
            Boolean iState = null;
            for (MinutelyWeatherDataPoint weather : relevantMinutelyTimes) {
                long next = weather.endTimestamp;
                // Points that end at or before now are skipped, and the scan stops at the first
                // point ending after later.
                if (next <= now) {
                    continue;
                }
                if (next > later) {
                    break;
                }

                boolean nextState = weather.precipitation > precipitationCauseLimit;
                iMaxPrecipitation = Math.max(iMaxPrecipitation, weather.precipitation);
                // The first point decides the state of the first interval
                if (iState == null) {
                    iState = nextState;
                }

                // Example with one-minute points from now = 0, wet until 10 min then dry: the
                // point ending at 11 min sets iEnd = 11; the points ending at 12 and 13 give 1 and
                // 2 minutes; the point ending at 14 gives 3 minutes, so the wet interval [0, 11
                // min] is stored and a dry interval opens at 11 min.
                if (!Intrinsics.areEqual(iState, nextState)) {
                    if (iEnd > iStart) {
                        long iDuration = next - iEnd;
                        if (iDuration >= intervalDurationMillisTarget) {
                            float extremePrecipitation = iState ? iMaxPrecipitation : 0;
                            ForecastInterval interval = new ForecastInterval(iStart, iEnd, extremePrecipitation);
                            intervals.add(interval);

                            if (justFirst) {
                                break;
                            }

                            if (!nextState) {
                                iMaxPrecipitation = 0;
                            }
                            iState = nextState;
                            iStart = iEnd;
                        }
                    }
                    else {
                        iEnd = next;
                    }
                }
                else if (iEnd > iStart) {
                    // A point matching the current state again cancels the pending change, so the
                    // interval keeps growing.
                    iEnd = iStart;
                }
            }
            // Unless stopped at the first interval, the last interval runs until `later`
            if (!justFirst || intervals.isEmpty()) {
                float extremePrecipitation = Intrinsics.areEqual(iState, true) ? iMaxPrecipitation : 0;
                ForecastInterval interval = new ForecastInterval(iStart, later, extremePrecipitation);
                intervals.add(interval);
            }
        }

        // Without minutely data, a single dry period from time to later is built from the
        // interpolated hourly point.
        if (intervals.isEmpty()) {
            HourlyWeatherDataPoint nearby = hourlyPointAt(time);
            if (nearby == null) {
                return Collections.emptyList();
            }
            WeatherCondition predominantCondition = nearby.getCondition();
            if (predominantCondition == null) {
                return Collections.emptyList();
            }
            Integer icon = WeatherPrefs.Companion.getWeatherIcon(predominantCondition);
            if (icon == null) {
                return Collections.emptyList();
            }
            float nearbyDegrees = metric ? nearby.temperature : nearby.temperatureFahrenheit();
            return Collections.singletonList(new ForecastPeriod(icon, nearbyDegrees, 0, false, time, later));
        }

        // Caps the displayed precipitation: wet periods show at least 0.5 and dry ones at most
        // 0.5.
        final float limit = 0.5f;
        ArrayList<ForecastPeriod> periods = new ArrayList<>(justFirst ? 1 : intervals.size());
        for (ForecastInterval interval : intervals) {
            HourlyWeatherDataPoint point = hourlyPointAt(interval.start);
            ForecastPeriod period = null;
            if (point != null) {
                WeatherCondition predominantCondition = point.getCondition();
                if (predominantCondition != null) {
                    WeatherPrefs.Companion wf = WeatherPrefs.Companion;
                    boolean conditionShowsClouds = wf.getConditionGroup(predominantCondition) == 1;
                    boolean precipitating = interval.amount != 0;
                    int icon;
                    // The condition's own icon is used when the condition's group (group 1 or not)
                    // disagrees with whether the interval is wet; otherwise a group index is
                    // chosen below and mapped to a drawable.
                    if (conditionShowsClouds != precipitating) {
                        icon = wf.getWeatherIcon(predominantCondition);
                    }
                    else {
                        int iconIndex;
                        if (precipitating) {
                            // Try to figure out if it looks more like light rain or snow
                            long refTime = interval.start;

                            long startListeningHours = 1;
                            long latestPrecipitationHours = 4;
                            // The search window runs from 1 hour before the interval starts to 4
                            // hours after it ends.
                            TimeRangeImpl timeRange = new TimeRangeImpl(refTime - startListeningHours * H,
                                    interval.end + latestPrecipitationHours * H);

                            iconIndex = 1;
                            // Takes the group of the first hourly point in the window whose
                            // condition is outside group 1; the index stays 1 if there is none.
                            for (HourlyWeatherDataPoint hwd : hourlyPoints) {
                                if (hwd.rawTimestamp < timeRange.start || hwd.rawTimestamp > timeRange.end) {
                                    continue;
                                }
                                WeatherCondition condition = hwd.getCondition();
                                if (condition == null) {
                                    continue;
                                }
                                iconIndex = wf.getConditionGroup(condition);
                                if (iconIndex != 1) {
                                    break;
                                }
                            }
                            if (iconIndex == 1) {
                                DailyWeatherDataPoint forDay = null;
                                // Falls back to the daily point whose dayStart lies up to 24 hours
                                // (plus 1 ms) before the interval start.
                                for (DailyWeatherDataPoint day : forecast.daily) {
                                    long refDatestampMillis = refTime - day.dayStart;
                                    if (0 <= refDatestampMillis && refDatestampMillis < 24 * H + 1) {
                                        forDay = day;
                                        break;
                                    }
                                }
                                if (forDay != null) {
                                    WeatherCondition condition = forDay.getCondition();
                                    if (condition != null) {
                                        iconIndex = wf.getConditionGroup(condition);
                                    }
                                }
                            }

                            if (iconIndex == 1) {
                                float temperature = point.temperature;
                                // Last fallback on the interpolated temperature: above 2.4 gives
                                // 2, below -0.2 gives 3, and anything between, such as 1.0, gives
                                // 4.
                                if (temperature > 2.4f) {
                                    iconIndex = 2;
                                } else if (temperature < -0.19999999f) {
                                    iconIndex = 3;
                                } else {
                                    iconIndex = 4;
                                }
                            }

                            // The temperature step always replaces index 1, so this check cannot
                            // fail at this point.
                            boolean isCold = iconIndex != 1;
                            if (!isCold) {
                                throw new IllegalArgumentException("Failed requirement.".toString());
                            }
                        }
                        else {
                            iconIndex = 1;
                        }

                        // The group index is mapped through ActionTypes.ordinal to one of five
                        // drawables; any other result throws NoWhenBranchMatchedException.
                        int iconKind = ActionTypes.ordinal(iconIndex);
                        switch (iconKind) {
                            case 0:
                                icon = R.drawable.ic_weather_cloudy;
                                break;
                            case 1:
                                icon = R.drawable.ic_weather_rain_light;
                                break;
                            case 2:
                                icon = R.drawable.ic_weather_snow;
                                break;
                            case 3:
                                icon = R.drawable.ic_weather_sleet;
                                break;
                            case 4:
                                icon = R.drawable.ic_weather_thunderstorm;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    }

                    float intervalDegrees = metric ? point.temperature : point.temperatureFahrenheit();
                    // Example: a wet interval whose hourly precipitation is 0.2 shows 0.5, and a
                    // dry interval with 1.3 also shows 0.5.
                    float intervalPrecip = precipitating ?
                            Math.max(point.precipitation, limit) :
                            Math.min(point.precipitation, limit);
                    period = new ForecastPeriod(icon, intervalDegrees, intervalPrecip,
                            precipitating, interval.start, interval.end);
                }
            }
            // Intervals without an hourly point or condition are left out, so the result can be
            // shorter than intervals.
            if (period == null) {
                continue;
            }
            periods.add(period);
            if (justFirst) {
                break;
            }
        }
        return periods;
    }

    /**
     * Returns null when bracketAt finds neither neighbour, the single neighbour when only one
     * exists, and otherwise a point blended between the two.
     */
    public final HourlyWeatherDataPoint hourlyPointAt(final long time) {
        Pair<HourlyWeatherDataPoint, HourlyWeatherDataPoint> pair = bracketAt(time);
        return TimelineCompanion.interpolate(pair.first, pair.second, time);
    }

    /**
     * Returns the hourly points just before and just after time. Either side is null when there is
     * none.
     */
    public final Pair<HourlyWeatherDataPoint, HourlyWeatherDataPoint> bracketAt(final long time) {
        final long M = 60 * 1000;
        final long H = 60 * M;
        final long F = 12 * H;
        long start = forecast.current.referenceTime;
        long end = start + F;
        // Don't include any points for conditions too far past
        if (time > end || hourlyPoints.isEmpty() || time > CollectionsKt.last(hourlyPoints).timestamp + H) {
            return new Pair<>(null, null);
        }
        HourlyWeatherDataPoint before = null;
        // The first point later than time ends the search, paired with its predecessor, which is
        // null when time precedes every point.
        for (HourlyWeatherDataPoint p : hourlyPoints) {
            if (p.timestamp > time) {
                return new Pair<>(before, p);
            }
            before = p;
        }

        // Time is at or after the last point but still inside the window, so there is no later
        // neighbour.
        return new Pair<>(CollectionsKt.last(hourlyPoints), null);
    }

    /**
     * Returns null when periodsAt gives nothing. Otherwise it returns the current period's
     * formatted temperature and icon with the time of the next visible change, or Long.MAX_VALUE
     * when no later hourly point exists.
     */
    public final PrecipitationSummary summaryAt(long time) {
        List<ForecastPeriod> periods = periodsAt(time, true);
        if (periods.isEmpty()) {
            return null;
        }
        ForecastPeriod now = CollectionsKt.first(periods);
        // periodsAt opens its first interval at the requested time, so a period starting elsewhere
        // is rejected here.
        if (!(now.startTime == time && now.endTime > time)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        Pair<HourlyWeatherDataPoint, HourlyWeatherDataPoint>
                hourPeriods = bracketAt(time);

        long nextChange;
        HourlyWeatherDataPoint next = hourPeriods.second;
        if (next == null) {
            nextChange = Long.MAX_VALUE;
        } else {
            // The next change is at the latest when the current period ends or the next hourly
            // point begins.
            nextChange = Math.min(now.endTime, next.timestamp);

            int nowIcon = now.icon;
            WeatherCondition nextCondition = next.getCondition();
            boolean sameIcon = nextCondition != null &&
                    nowIcon == WeatherPrefs.Companion.getWeatherIcon(nextCondition);
            if (!sameIcon) {
                HourlyWeatherDataPoint previous = hourPeriods.first;
                if (previous != null) {
                    // When the next hour's condition maps to a different icon, the switch is
                    // placed halfway between the two bracketing points, if that moment is still
                    // ahead.
                    long halfwayBetweenConditions =
                            (previous.timestamp + next.timestamp) / 2;
                    if (halfwayBetweenConditions > time) {
                        nextChange = Math.min(halfwayBetweenConditions, nextChange);
                    }
                }
            }
            float nowDegrees = now.temperature;
            float nextDegrees = metric ? next.temperature : next.temperatureFahrenheit();
            // Example: now 20.3 and next 22.0 one hour later: the edge is 20.5, the slope is 1.7
            // and the fraction is 0.2 / 1.7 ≈ 0.118, so the change falls about 7 minutes after the
            // period start. Falling from 20.3 to 18.0 uses the edge 19.499 instead.
            if (Math.round(nowDegrees) != Math.round(nextDegrees)) {
                // Massage range so that it also compares values at the edge of each degree
                float nowDegreesRounded = Math.round(nowDegrees) +
                        (nowDegrees > nextDegrees ? -0.501f : 0.5f);
                // Find the time when the change begins
                float slope = nextDegrees - nowDegrees;
                if (slope == 0) {
                    throw new IllegalArgumentException("Can't reverse interpolate with domain size of 0");
                }
                float nowDegreesReversed =
                        (nowDegreesRounded - nowDegrees) / slope;
                // Set the time to the start of the change
                long changeTime =
                        (long) ((next.timestamp - now.startTime) * nowDegreesReversed + now.startTime);
                nextChange = Math.min(changeTime, nextChange);
            }
        }

        return new PrecipitationSummary(nextChange,
                WeatherPrefs.Companion.formatTemperature(now.temperature), now.icon);
    }

    /**
     * Holds the static interpolation helper; the marker argument of its constructor is ignored.
     */
    public static final class TimelineCompanion {

        public TimelineCompanion(DefaultConstructorMarker marker) { }

        /**
         * Blends two neighbouring hourly points at time now, which must lie between their
         * timestamps; a null side returns the other point unchanged.
         */
        static HourlyWeatherDataPoint interpolate(final HourlyWeatherDataPoint before,
                                                  final HourlyWeatherDataPoint after, long now) {
            if (before == null) {
                return after;
            }
            if (after == null) {
                return before;
            }
            // Equal timestamps have no span to blend over, so the later point is returned as it
            // is.
            if (before.timestamp == after.timestamp) {
                return after;
            }
            if (!(before.timestamp < after.timestamp)) {
                throw new IllegalArgumentException((before.timestamp + " > " + after.timestamp).toString());
            }
            if (!(before.timestamp <= now && now <= after.timestamp)) {
                throw new IllegalArgumentException("now (" + now + ") not in between " +
                        before.timestamp + " and " + after.timestamp);
            }

            long timeBetween = after.timestamp - before.timestamp;
            if (timeBetween == 0) {
                throw new IllegalArgumentException("Can't reverse interpolate with domain size of 0");
            }
            // Fraction of the way from before to after; for example, now 15 minutes past before on
            // a one-hour span gives 0.25.
            float distanceFromI1 = (now - before.timestamp) / ((float) timeBetween);

            float temperature = Interpolator.lerp(after.temperature, before.temperature,
                    distanceFromI1, before.temperature);
            float feelsLike = Interpolator.lerp(after.feelsLike, before.feelsLike,
                    distanceFromI1, before.feelsLike);
            // The condition is taken from whichever neighbour is nearer, and a tie at 0.5 picks
            // after.
            WeatherCondition representativeCondition =
                    distanceFromI1 < 0.5 ? before.getCondition() : after.getCondition();
            List<WeatherCondition> conditions = representativeCondition == null ?
                    Collections.emptyList() :
                    Collections.singletonList(representativeCondition);
            float precipitation = Interpolator.lerp(after.precipitation,
                    before.precipitation, distanceFromI1, before.precipitation);
            // The timestamp argument of the new point is now divided by 1000.
            return new HourlyWeatherDataPoint(now / 1000, temperature, feelsLike,
                    precipitation, conditions);
        }

    }
}
