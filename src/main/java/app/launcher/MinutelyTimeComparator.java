/*
 * Orders minutely weather points by ascending timestamp, casting both raw arguments; periodsAt
 * sorts the forecast's minutely points with it before scanning them.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import dralalio.launcher.backend.model.common.MinutelyWeatherDataPoint;

import java.util.Comparator;

public final class MinutelyTimeComparator<T> implements Comparator
    {
        @Override
        public final int compare(Object o1, Object o2) {
    	return Intrinsics.compare(((MinutelyWeatherDataPoint) o1).timestamp, ((MinutelyWeatherDataPoint)
            o2).timestamp);
        }
    }
