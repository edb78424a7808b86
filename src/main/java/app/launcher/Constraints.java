/*
 * Describes when deferred work may run: network type, charging, idle, battery and storage
 * conditions, content-update delays and content URI triggers. Instances come from the Builder, the
 * copy constructor or the no-arg constructor, and compare by value through equals and hashCode.
 * NONE is what a Builder with only default fields produces.
 */
package app.launcher;

import androidx.work.ContentUriTriggers;

import android.os.Build;

import androidx.work.NetworkType;

public final class Constraints {
    public static final Constraints NONE = new Builder().build();
    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
    /**
     * Both delays default to -1, and neither the Builder constructor nor the copy constructor
     * moves them off -1.
     */
    public long contentUpdateDelayMillis = -1;
    public long contentMaxDelayMillis = -1;
    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

    public Constraints() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != Constraints.class) return false;

        Constraints that = (Constraints) o;

        if (requiresCharging != that.requiresCharging) return false;
        if (requiresDeviceIdle != that.requiresDeviceIdle) return false;
        if (requiresBatteryNotLow != that.requiresBatteryNotLow) return false;
        if (requiresStorageNotLow != that.requiresStorageNotLow) return false;
        if (contentUpdateDelayMillis != that.contentUpdateDelayMillis) return false;
        if (contentMaxDelayMillis != that.contentMaxDelayMillis) return false;
        if (requiredNetworkType != that.requiredNetworkType) return false;
        return contentUriTriggers.equals(that.contentUriTriggers);
    }

    @Override
    public int hashCode() {
        int result = requiredNetworkType.hashCode();
        result = 31 * result + (requiresCharging ? 1 : 0);
        result = 31 * result + (requiresDeviceIdle ? 1 : 0);
        result = 31 * result + (requiresBatteryNotLow ? 1 : 0);
        result = 31 * result + (requiresStorageNotLow ? 1 : 0);
        // Folds the long into an int by XORing its high and low halves; -1 folds to 0, because
        // both halves are all ones.
        result = 31 * result + (int) (contentUpdateDelayMillis ^ (contentUpdateDelayMillis >>> 32));
        result = 31 * result + (int) (contentMaxDelayMillis ^ (contentMaxDelayMillis >>> 32));
        result = 31 * result + contentUriTriggers.hashCode();
        return result;
    }

    /**
     * True once the triggers hold at least one entry.
     */
    public boolean hasContentUriTriggers() {
        return contentUriTriggers.size() > 0;
    }

    /**
     * Idle and storage-not-low always come out false here, since the Builder has no fields for
     * them.
     */
    public Constraints(Builder builder) {
        requiresCharging = builder.requiresCharging;
        requiresDeviceIdle = false;
        requiredNetworkType = builder.requiredNetworkType;
        requiresBatteryNotLow = builder.requiresBatteryNotLow;
        requiresStorageNotLow = false;
        // Below API 24 the builder's triggers are dropped and the field keeps the new
        // ContentUriTriggers from its initializer.
        if (Build.VERSION.SDK_INT >= 24) {
            contentUriTriggers = builder.contentUriTriggers;
            contentUpdateDelayMillis = -1;
            contentMaxDelayMillis = -1;
        }
    }

    public Constraints(Constraints other) {
        requiresCharging = other.requiresCharging;
        requiresDeviceIdle = other.requiresDeviceIdle;
        requiredNetworkType = other.requiredNetworkType;
        requiresBatteryNotLow = other.requiresBatteryNotLow;
        requiresStorageNotLow = other.requiresStorageNotLow;
        // The same triggers object is shared rather than copied, and the delays are not copied, so
        // they keep their -1 initial value.
        contentUriTriggers = other.contentUriTriggers;
    }

    public static final class Builder {
        public boolean requiresCharging = false;
        public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
        public boolean requiresBatteryNotLow = false;
        public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

        public Constraints build() {
            return new Constraints(this);
        }
    }
}
