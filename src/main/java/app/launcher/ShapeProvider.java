/*
 * Exposes a Koin Scope through getShape for any implementer.
 */
package app.launcher;

import org.koin.core.scope.Scope;

public interface ShapeProvider {
	Scope getShape();
}
