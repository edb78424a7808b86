/*
 * Reads the device's SDK level once, in the static initializer when the class is first loaded, and
 * stores one final flag per API level from 22 to 31 telling whether the device runs at least that
 * level, so callers test a constant instead of comparing Build.VERSION.SDK_INT.
 */
package app.launcher;

import android.os.Build;

public final class ApiLevels {
   /**
    * The levels are checked in ascending order of threshold, so a true flag means every lower flag
    * is true as well.
    */
   public static final boolean isAtLeastApi22;
   public static final boolean isAtLeastApi23;
   public static final boolean isAtLeastApi24;
   public static final boolean isAtLeastApi25;
   public static final boolean isAtLeastApi26;
   public static final boolean isAtLeastApi27;
   public static final boolean isAtLeastApi28;
   public static final boolean isAtLeastApi29;
   public static final boolean isAtLeastApi30;
   public static final boolean isAtLeastApi31;


   static {
      // The level is read once and result is reused for each comparison; on SDK 28, for example,
      // the flags for 22 through 28 become true and those for 29, 30 and 31 false.
      int sdkInt = Build.VERSION.SDK_INT;
      boolean result;
      if(sdkInt >= 22) {
         result = true;
      } else {
         result = false;
      }

      isAtLeastApi22 = result;
      if(sdkInt >= 23) {
         result = true;
      } else {
         result = false;
      }

      isAtLeastApi23 = result;
      if(sdkInt >= 24) {
         result = true;
      } else {
         result = false;
      }

      isAtLeastApi24 = result;
      if(sdkInt >= 25) {
         result = true;
      } else {
         result = false;
      }

      isAtLeastApi25 = result;
      if(sdkInt >= 26) {
         result = true;
      } else {
         result = false;
      }

      isAtLeastApi26 = result;
      if(sdkInt >= 27) {
         result = true;
      } else {
         result = false;
      }

      isAtLeastApi27 = result;
      if(sdkInt >= 28) {
         result = true;
      } else {
         result = false;
      }

      isAtLeastApi28 = result;
      if(sdkInt >= 29) {
         result = true;
      } else {
         result = false;
      }

      isAtLeastApi29 = result;
      if(sdkInt >= 30) {
         result = true;
      } else {
         result = false;
      }

      isAtLeastApi30 = result;
      if(sdkInt >= 31) {
         result = true;
      } else {
         result = false;
      }

      isAtLeastApi31 = result;
   }
}
