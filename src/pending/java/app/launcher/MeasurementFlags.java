/*
 * Exposes the boolean flag measurement.service.use_appinfo_modified, created once in the static
 * initializer by a factory for the measurement package, with true passed at creation. isAvailable
 * always returns true, and isEnabled reads the flag's current value.
 */
package app.launcher;

public final class MeasurementFlags implements FeatureFlags {
    public static final com.google.android.gms.internal.measurement.bvImWvXrFjLLUGWv2BWYqfp1t<Boolean> useAppInfoModifiedFlag;

    @Override
    public final boolean isAvailable() {
        return true;
    }

    static {
        FlagFactory flagFactory = new FlagFactory(FlagSources.forPackage("com.google.android.gms.measurement"));
        useAppInfoModifiedFlag = flagFactory.createFlag("measurement.service.use_appinfo_modified", true);
    }

    @Override
    public final boolean isEnabled() {
        return useAppInfoModifiedFlag.nly3zOXoDiUo0s90briy3YQ().booleanValue();
    }
}
