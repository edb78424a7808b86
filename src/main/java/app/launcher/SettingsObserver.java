/*
 * Sets the shared settingsChanged flag whenever an observed URI reports a change; no handler is
 * given.
 */
package app.launcher;

import android.database.ContentObserver;

public final class SettingsObserver extends ContentObserver {

    public SettingsObserver() {
        super(null);
    }

    @Override
    public final void onChange(boolean z) {
        LauncherFlags.settingsChanged.set(true);
    }
}
