package app.launcher;

/**
 * Base of the providers that hand out instances of one definition; subclasses decide how often a
 * new instance is built.
 */
public abstract class DefinitionProvider<T> {
    public final InstanceDefinition<T> definition;

    public DefinitionProvider(InstanceDefinition<T> definition) {
        this.definition = definition;
    }

    /** Builds a new instance from the definition with the given parameters. */
    public T createInstance(SkuInfo parameters) {
        try {
            return definition.creator.invoke(definition.scope, parameters);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Could not create instance for definition", e);
        }
    }

    public abstract T get(SkuInfo parameters);

    public abstract void clearInstance(InjectionScope scope);

    public abstract void reset();
}
