/*
 * Id list base seeded with ScopeKey.defaultKey() as its starting key.
 */
package app.launcher;

public final class DefaultScopeFactory extends IdListBase<ScopeKey, DefaultScopeFactory> {
	public DefaultScopeFactory(IntentConfigurer intentConfigurer) {
		super(ScopeKey.defaultKey());
	}
}
