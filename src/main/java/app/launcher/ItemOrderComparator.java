package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

/**
 * Orders hourly weather items by ascending timestamp; both arguments must be HourlyItem, or the
 * cast throws.
 */
public final class ItemOrderComparator<T> implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return Intrinsics.compare(((WeatherTileAdapter.HourlyItem) o1).timestamp, ((WeatherTileAdapter.HourlyItem) o2).timestamp);
    }
}
