/*
 * Callback interface that receives a Koin Scope on each change.
 */
package app.launcher;

import org.koin.core.scope.Scope;

public interface TintListener {
    public void onChange(Scope scope);
}
