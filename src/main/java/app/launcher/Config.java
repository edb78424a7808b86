package app.launcher;

/**
 * Build switches read when the app's classes load.
 */
public final class Config {
    /**
     * Whether pro-feature work stays on the main thread (true) rather than on the IO pool; off,
     * so that work runs on the IO pool.
     */
    public static final boolean useMain = false;

    private Config() {
    }
}
