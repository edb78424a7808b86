/*
 * Wraps another Database held in delegate and forwards the database name and the
 * write-ahead-logging setting to it. No constructor here assigns delegate or sessionFactory, so
 * both must be set before those calls.
 */
package app.launcher;

import java.util.Objects;

public final class DelegatingDatabase implements Database, Releasable {
    public Database delegate;
    public NullSession sessionFactory;

    @Override
    public String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override
    public Database getDelegate() {
        return this.delegate;
    }

    @Override
    public SessionState getSessionState() {
        Objects.requireNonNull(this.sessionFactory);
        throw null;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean z) {
        this.delegate.setWriteAheadLoggingEnabled(z);
    }

    @Override
    public void close() {
        throw null;
    }

    /**
     * Session state with no members of its own.
     */
    public static final class NullSession implements SessionState {
    }
}
