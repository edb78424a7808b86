package app.launcher;

public final class MediaTypes {
    /**
     * Parsed once when the class loads and shared by all JSON requests.
     */
    public static final ClockSource jsonMediaType;

    static {
        ClockSource companion = ClockSource.companion;
        jsonMediaType = ClockSource.parse("application/json; charset=utf-8");
    }
}
