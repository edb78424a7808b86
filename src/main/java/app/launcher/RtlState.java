package app.launcher;

/**
 * Whether the launcher lays out right to left; the home activity sets it from the configuration's
 * layout direction, and views read it to mirror offsets and gestures.
 */
public final class RtlState {
    public static boolean isRtl;

    private RtlState() {
    }
}
