package app.launcher;

import org.koin.core.component.KoinScopeComponent;

/** Koin's scoped component type under the name the code uses. */
public interface KoinScopeHolder extends KoinScopeComponent {
}
