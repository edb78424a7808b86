package app.launcher;

import org.koin.core.scope.Scope;

/** One open scope of the container; closing it closes the scope and drops its instances. */
public final class ScopeHandle {
    public final Scope scope;

    public ScopeHandle(Scope scope) {
        this.scope = scope;
    }

    public void close() {
        scope.close();
    }
}
