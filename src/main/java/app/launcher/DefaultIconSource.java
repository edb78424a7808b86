package app.launcher;

/**
 * The custom icon source that stands for the app's own icon: picking it clears an icon pack's
 * icon without falling back to no source at all, and the loader draws the system icon. As a
 * picker choice it is saved under the "no icon pack" key.
 */
public final class DefaultIconSource extends LoadOptions implements TextSource {
    public static final DefaultIconSource INSTANCE = new DefaultIconSource();

    private DefaultIconSource() {
        super(null);
    }

    /** The picker key of the "no icon pack" entry this choice comes from. */
    @Override
    public String getText() {
        return "~none~";
    }
}
