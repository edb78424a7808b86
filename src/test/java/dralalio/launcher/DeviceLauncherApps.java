package dralalio.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;

/**
 * The stand-in device's LauncherApps: Robolectric's, which doesn't resolve an activity; here it
 * resolves one among the activities the device lists, as Android does.
 */
@Implements(LauncherApps.class)
public class DeviceLauncherApps extends ShadowLauncherApps {

    @Implementation
    protected LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        ComponentName component = intent.getComponent();
        if (component == null) return null;
        for (LauncherActivityInfo info : getActivityList(component.getPackageName(), user)) {
            if (component.equals(info.getComponentName())) return info;
        }
        return null;
    }
}
