package app.launcher;

import android.content.Context;

import javax.inject.Provider;

/**
 * Hands out the application context of the module it was built from; the factories that need a
 * context read it through this provider.
 */
public final class ContextHolder implements Provider<Context> {
    public final AppModule host;

    public ContextHolder(AppModule host) {
        this.host = host;
    }

    @Override
    public Context get() {
        return host.context;
    }

    /** The same context, for the factories that build their storage on it. */
    public Context createStorage() {
        return get();
    }
}
