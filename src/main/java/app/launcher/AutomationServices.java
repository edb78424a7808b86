package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The parts of the launcher that serve automation apps: the two entries (enable a profile,
 * disable a profile) an automation app lists as plugin actions. They are switched on only while
 * an automation app is installed.
 */
public final class AutomationServices {
    public final ComponentSwitch automationReceiver;

    public AutomationServices(Context context) {
        String packageName = context.getPackageName();
        this.automationReceiver = new ComponentSwitch(context,
                new ComponentName(packageName, "dralalio.launcher.contextual.tasker.EnableProfileEditActivity"),
                new ComponentName(packageName, "dralalio.launcher.contextual.tasker.DisableProfileEditActivity"));
    }

    /** Components enabled and disabled together, without killing the app. */
    public static final class ComponentSwitch {
        public final Context context;
        public final ComponentName[] components;

        public ComponentSwitch(Context context, ComponentName... components) {
            this.context = context;
            this.components = components;
        }

        /** Lets automation apps find the components. */
        public void register() {
            setState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        }

        /** Hides the components from automation apps. */
        public void unregister() {
            setState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        }

        private void setState(int state) {
            PackageManager packageManager = context.getPackageManager();
            for (ComponentName component : components) {
                // Already in the wanted state: no write, so no package change broadcast.
                if (packageManager.getComponentEnabledSetting(component) != state) {
                    packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
                }
            }
        }
    }
}
