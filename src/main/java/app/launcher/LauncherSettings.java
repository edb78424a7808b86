package app.launcher;

import android.content.Context;
import android.os.Process;
import android.os.UserManager;

/**
 * Settings the inventory lookups share: the serial number of the user profile the launcher runs
 * in, which the inventory rows of that profile's apps carry as their user. It is read once, as a
 * process keeps its profile.
 */
public final class LauncherSettings {
    public final long userSerial;

    public LauncherSettings(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        this.userSerial = userManager.getSerialNumberForUser(Process.myUserHandle());
    }
}
