package app.launcher;

import org.koin.core.logger.Level;

/** The logger a new container starts with: it lets no level through, so nothing is printed. */
public final class DefaultLogger extends VersionGate {

    public DefaultLogger() {
        super(Level.NONE);
    }

    @Override
    public void reportFailure(Level level, String logMsg) {
        System.err.println("[" + level + "] " + logMsg);
    }
}
