package app.launcher;

import android.os.UserHandle;

import kotlin.jvm.internal.Reflection;

/**
 * A work profile became available or unavailable: the apps are checked again at once, so the
 * profile's apps show as launchable or not.
 */
public final class ProfileAvailabilityChange {
    public final ActionScope launcher;
    public final UserHandle user;

    public ProfileAvailabilityChange(ActionScope launcher, UserHandle user) {
        this.launcher = launcher;
        this.user = user;
        Logger.info("Profile availability changed: " + user);
        ShortcutCallback callback = (ShortcutCallback) launcher.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(ShortcutCallback.class), null, null);
        new WidgetRefresher(launcher, callback);
    }
}
