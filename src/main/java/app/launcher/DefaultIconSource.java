package app.launcher;

/**
 * The custom icon source that stands for the app's own icon: picking it clears an icon pack's
 * icon without falling back to no source at all, and the loader draws the system icon.
 */
public final class DefaultIconSource implements TextSource {
    public static final DefaultIconSource INSTANCE = new DefaultIconSource();

    private DefaultIconSource() {
    }
}
