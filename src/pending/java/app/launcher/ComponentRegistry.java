package app.launcher;

public final class ComponentRegistry {
    /**
     * Built once when this class is first loaded; the module holds every definition that
     * LauncherModule.INSTANCE adds to it.
     */
    public static final ModuleBuilder registry = KoinLocator.module(false, LauncherModule.INSTANCE, 1);
}
