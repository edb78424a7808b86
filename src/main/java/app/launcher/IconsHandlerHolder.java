package app.launcher;

/** The one icons handler items draw their icons through. */
public final class IconsHandlerHolder {
    public static final IconsHandler iconsHandler = new IconsHandler();

    private IconsHandlerHolder() {
    }
}
