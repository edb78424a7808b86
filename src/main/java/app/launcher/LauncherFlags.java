package app.launcher;

import java.util.concurrent.atomic.AtomicBoolean;

/** Process-wide flags that observers raise and readers poll. */
public final class LauncherFlags {
    /** Raised when a watched system setting changed; a reader clears it once it has re-read the setting. */
    public static final AtomicBoolean settingsChanged = new AtomicBoolean(false);

    private LauncherFlags() {
    }
}
