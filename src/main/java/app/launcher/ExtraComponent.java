package app.launcher;

/**
 * A component the app host resolves from its scope when it is built, so the scope creates it
 * together with the host.
 */
public final class ExtraComponent {
    public ExtraComponent() {
    }
}
