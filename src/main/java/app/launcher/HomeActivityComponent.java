/*
 * Holds the ComponentName of the launcher's home activity, fixed when the class loads, and a
 * database reference that each instance looks up in Koin's root scope when it is constructed.
 */
package app.launcher;

import android.content.ComponentName;

public final class HomeActivityComponent {
    public static final HomeActivityComponent INSTANCE = null;
    public static final ComponentName HOME_ACTIVITY = new ComponentName("dralalio.launcher", "dralalio.launcher.ui.HomeActivity");

    // ---- The launcher's database, from Koin's root scope (ActionScope.AppComponents) ----
    public final dralalio.launcher.savesystem.Database database = (dralalio.launcher.savesystem.Database) org.koin.core.context.GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(dralalio.launcher.savesystem.Database.class), null, null);
}
