/*
 * Orders hourly weather points by ascending timestamp, casting both raw arguments; the timeline
 * constructor sorts its merged hourly list with it.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import dralalio.launcher.backend.model.common.HourlyWeatherDataPoint;

import java.util.Comparator;

public final class HourlyTimeComparator<T> implements Comparator
    {
        @Override
        public final int compare(Object o1, Object o2) {
    	return Intrinsics.compare(((HourlyWeatherDataPoint) o1).timestamp, ((HourlyWeatherDataPoint)
            o2).timestamp);
        }
    }
