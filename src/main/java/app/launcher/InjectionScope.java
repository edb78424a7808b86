package app.launcher;

import org.koin.core.scope.Scope;

/** The injection container's scope an instance lives in, as the instance providers see it. */
public final class InjectionScope {
    public final Scope scope;

    public InjectionScope(Scope scope) {
        this.scope = scope;
    }
}
