package app.launcher;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files that belong to one session: those whose name starts with its id.
 */
public final class SessionFileFilter implements FilenameFilter {
    public final String sessionId;

    public SessionFileFilter(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(sessionId);
    }
}
