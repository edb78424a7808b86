/*
 * Forwards an analytics event to the logger held in the provider's store, then blocks until either
 * onEvent receives "_ae" or the timeout passes. eventReceived records whether that callback
 * arrived in time. The latch field is the hand-off between logEvent and onEvent. logEvent clears
 * it after each wait, so callbacks arriving after that are ignored.
 */
package app.launcher;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import dralalio.launcher.R;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PurchaseInfo implements AnalyticsEventReceiver, AnalyticsEventLogger {

    public PurchaseInfo(Context context, TimeRangeImpl timeUnit, SkuInfo lock, CharSequence latch, int timeout, boolean eventReceived) {
        this.analyticsProvider = context;
        this.timeUnit = timeUnit;
        this.lock = lock;
        this.latch = latch;
        this.timeout = timeout;
        this.eventReceived = eventReceived;
        boolean condition;
        // Construction fails unless lock has at least one of monthly, yearly or lifetime set.
        condition = (lock.monthly != null) || (lock.yearly != null) || (lock.lifetime != null);
        if (!condition)
            throw new IllegalArgumentException("Failed requirement.".toString());
    }

    public final Object analyticsProvider;

    public final int timeout;

    public final Object timeUnit;

    public final Object lock;

    public Object latch;

    public boolean eventReceived;

    @Override
    public void onEvent(String name, Bundle params) {
        CountDownLatch localLatch = (CountDownLatch) latch;
        // With no latch in place, a callback that arrives outside a pending logEvent is dropped.
        if (localLatch == null) {
            return;
        }
        // Only the "_ae" event releases the waiter.
        if ("_ae".equals(name)) {
            localLatch.countDown();
        }
    }

    @Override
    public void logEvent(String events, Bundle data) {
        // Holding lock makes concurrent logEvent calls take turns, so each call installs and
        // awaits its own latch.
        synchronized (lock) {
            Objects.toString(data);
            Log.isLoggable("FirebaseCrashlytics", 2);
            // The latch and flag are reset before forwarding, so a callback fired during the
            // forward still counts down this latch.
            latch = new CountDownLatch(1);
            eventReceived = false;
            AnalyticsEventLogger logger = (AnalyticsEventLogger) ((SettingsStore) analyticsProvider).store;
            logger.logEvent(events, data);
            Log.isLoggable("FirebaseCrashlytics", 2);
            try {
                // Blocks until the "_ae" callback arrives or the timeout passes
                boolean receivedEvent = ((CountDownLatch) latch).await(timeout, (TimeUnit) timeUnit);
                if (receivedEvent) {
                    eventReceived = true;
                    Log.isLoggable("FirebaseCrashlytics", 2);
                }
            } catch (InterruptedException err) {
            }
            // Cleared after a timeout or an interrupt as well, so late callbacks find no latch.
            latch = null;
        }
    }

    // Bits set in mask select default values for the matching arguments
    public PurchaseInfo(Context context, TimeRangeImpl timeUnit, SkuInfo lock, int promoTitle, CharSequence promoText, int itemIcon, boolean showBadge, int mask) {
        // With mask 48, the view gets the string for promoTitle and the promotion drawable. Adding
        // bit 8 (mask 56) passes resource 0 to getString instead.
        this(context, timeUnit, lock, (mask & 16) != 0 ? context.getString((mask & 8) != 0 ? 0 : promoTitle) : promoText, (mask & 32) != 0 ? R.drawable.promotion_black_friday : itemIcon, showBadge);
    }

    /**
     * Each instance gets its own lock, and timeout with timeUnit bounds every wait in logEvent.
     */
    public PurchaseInfo(SettingsStore analyticsProvider, int timeout, TimeUnit timeUnit) {
        lock = new Object();
        eventReceived = false;
        this.analyticsProvider = analyticsProvider;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }
}
