/*
 * Reports whether synthetic-data mitigation is on by reading a boolean flag that is defined once,
 * at class initialization, under the measurement namespace with default false.
 */
package app.launcher;

public final class SyntheticDataFlagProvider implements SyntheticDataSource {
    public static final com.google.android.gms.internal.measurement.bvImWvXrFjLLUGWv2BWYqfp1t<Boolean> syntheticDataFlag;

    @Override
    public final boolean isSyntheticDataEnabled() {
        // Unboxes the flag's Boolean value on each call.
        return syntheticDataFlag.nly3zOXoDiUo0s90briy3YQ().booleanValue();
    }

    static {
        com.google.android.gms.internal.measurement.bvImWvXrFjLLUGWv2BWYqfp1t<Boolean> defineBoolean = new FlagFactory(Namespace.of("com.google.android.gms.measurement")).defineBoolean("measurement.collection.synthetic_data_mitigation", false);
        syntheticDataFlag = defineBoolean;
    }
}
