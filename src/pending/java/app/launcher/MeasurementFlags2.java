package app.launcher;

/**
 * Feature flag that always reports itself as available and is enabled only when a boolean flag
 * read from the measurement package's flag store is true; that flag defaults to false.
 */
public final class MeasurementFlags2 implements FeatureFlags {
   public static final com.google.android.gms.internal.measurement.bvImWvXrFjLLUGWv2BWYqfp1t<Boolean> disableInstanceIdFlag;

   @Override
   public final boolean isAvailable() {
      return true;
   }

   @Override
   public final boolean isEnabled() {
      return disableInstanceIdFlag.nly3zOXoDiUo0s90briy3YQ().booleanValue();
   }

   static {
      // The flag is built once, when the class loads.
      disableInstanceIdFlag = (new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"))).booleanFlag("measurement.integration.disable_firebase_instance_id", false);
   }
}
