/*
 * Supplies, as a lazy value provider, a FeatureFlags whose availability and enabled checks both
 * return true. INSTANCE is shared, and each invoke creates a new object.
 */
package app.launcher;

import kotlin.jvm.internal.Lambda;

public final class FeatureFlagsProvider extends Lambda implements ValueProvider3 {
   public static final FeatureFlagsProvider INSTANCE = new FeatureFlagsProvider();

   public FeatureFlagsProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new FeatureFlags() {
         @Override
         public boolean isAvailable() {
            return true;
         }

         @Override
         public boolean isEnabled() {
            return true;
         }
      };
   }
}
