/*
 * Builder for DefaultConfig; both constructors start from DefaultConfig's default instance.
 */
package app.launcher;

public final class DefaultConfigBuilder extends IdListBase<DefaultConfig, DefaultConfigBuilder> {
	public DefaultConfigBuilder() {
		super(DefaultConfig.getDefaultInstance());
	}

	public DefaultConfigBuilder(IntentConfigurer config) {
		super(DefaultConfig.getDefaultInstance());
	}
}
