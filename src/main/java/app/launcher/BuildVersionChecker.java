package app.launcher;

import android.os.Build;

public class BuildVersionChecker {
    /**
     * True on API 31 or later, or on a preview build whose codename sorts at or after "S".
     */
    public static boolean isAndroid12OrLater() {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean result = false;
        if (sdkInt < 31) {
            String codename = Build.VERSION.CODENAME;
            // A preview build counts when its codename is "S" or later.
            boolean isPreview = !"REL".equals(codename) && codename.compareTo("S") >= 0;

            if (!isPreview) {
                return result;
            }
        }

        return true;
    }
}
