/*
 * Builds the launcher's Koin module once from LauncherModule, with createdAtStart passed as false.
 */
package app.launcher;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class ComponentRegistry {
    public static final Module registry = ModuleDSLKt.module(false, LauncherModule.INSTANCE);
}
