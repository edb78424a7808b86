/*
 * Exposes a boolean measurement flag from the Google Play services measurement package, defaulting
 * to false, and reports the source as always available.
 */
package app.launcher;

public final class AnalyticsFlags implements AnalyticsFlagSource {
    public static final Flag<Boolean> gaAppIdFlag;

    static {
        // Defined once at class load; false is used when no value is set.
        gaAppIdFlag = new FlagFactory(FlagSources.forPackage("com.google.android.gms.measurement")).defineBoolean("measurement.ga.ga_app_id", false);
    }

    @Override
    public final boolean isMeasurementEnabled() {
        return AnalyticsFlags.gaAppIdFlag.get().booleanValue();
    }

    @Override
    public final boolean isAvailable() {
        // Always true, with no check of the flag source.
        return true;
    }
}
