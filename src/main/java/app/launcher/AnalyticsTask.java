/*
 * Queued analytics task that, when executed, makes one of three calls on the client's service:
 * clear a conditional user property, query conditional user properties into a callback, or set the
 * current screen from an Activity. Each constructor fixes the mode and the payload type, and
 * passes origin and name through unchanged.
 */
package app.launcher;

import android.app.Activity;
import android.os.Bundle;

import java.util.Objects;

/**
 * The mode picks what payload holds: 0 a Bundle to clear, 1 a BundleCallback to query, 2 an
 * Activity for the current screen.
 */
public final class AnalyticsTask extends AnalyticsTaskBase {
    /**
     * Set only by the constructors: 0 for a Bundle, 1 for a BundleCallback, 2 for an Activity.
     * Both execute and runOnMainThread switch on it.
     */
    public final int mode;

    public final AnalyticsClient measurement;
    public final Object payload;
    public final String origin;
    public final String name;

    public AnalyticsTask(AnalyticsClient client, Activity activity, String str, String str2) {
        super(client, true);
        this.mode = 2;
        this.measurement = client;
        this.payload = activity;
        this.origin = str;
        this.name = str2;
    }

    public AnalyticsTask(AnalyticsClient client, String str, String str2, Bundle bundle) {
        super(client, true);
        this.mode = 0;
        this.measurement = client;
        this.origin = str;
        this.name = str2;
        this.payload = bundle;
    }

    public AnalyticsTask(AnalyticsClient client, String str, String str2, BundleCallback receiver) {
        super(client, true);
        this.mode = 1;
        this.measurement = client;
        this.origin = str;
        this.name = str2;
        this.payload = receiver;
    }

    @Override
    public void runOnMainThread() {
        // Only mode 1 does work here, giving its callback a null result. Modes 0 and 2 return
        // without acting.
        switch (this.mode) {
            case 0:
            default:
                return;
            case 1:
                ((BundleCallback) this.payload).onResult(null);
                return;
        }
    }

    @Override
    public final void execute() throws Exception {
        switch (this.mode) {
            case 0:
                AnalyticsService clearService = this.measurement.service;
                // Throws NullPointerException with the message "null reference" when the client
                // has no service. Each branch repeats this check.
                Objects.requireNonNull(clearService, "null reference");
                clearService.clearConditionalUserProperty(this.origin, this.name, (Bundle) this.payload);
                return;
            case 1:
                AnalyticsService queryService = this.measurement.service;
                Objects.requireNonNull(queryService, "null reference");
                queryService.getConditionalUserProperties(this.origin, this.name, (BundleCallback) this.payload);
                return;
            default:
                AnalyticsService screenService = this.measurement.service;
                Objects.requireNonNull(screenService, "null reference");
                // Mode 2 and any other value end up here. The Activity is wrapped in an
                // ObjectHolder and sent with the inherited timestamp.
                screenService.setCurrentScreen(new ObjectHolder<>((Activity) this.payload), this.origin, this.name, timestamp);
                return;
        }
    }
}
