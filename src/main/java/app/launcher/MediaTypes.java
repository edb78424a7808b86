package app.launcher;

import okhttp3.MediaType;

public final class MediaTypes {
    /**
     * Parsed once when the class loads and shared by all JSON requests.
     */
    public static final MediaType jsonMediaType;

    static {
        MediaType.Companion companion = MediaType.Companion;
        jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    }
}
