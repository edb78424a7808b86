package app.launcher;

/**
 * Creates a single instance in a thread-safe way, guarded by this provider's lock.
 */
public final class SingleInstanceProvider<T> extends DefinitionProvider<T> {

    public T instance;

    public SingleInstanceProvider(InstanceDefinition<T> creator) {
        super(creator);
    }

    /**
     * The first access will create a new instance of the specified type
     */
    @Override
    public T get(SkuInfo parameters) {
        // Creation happens under the provider's lock, so concurrent first calls build only one
        // instance; later calls reuse the stored one.
        synchronized(this) {

            if (instance == null) {
                instance = createInstance(parameters);
            }

        }

        T value = instance;
        // A definition that yields null would otherwise be retried on every call, so null is
        // rejected here.
        if (value == null) {
            throw new IllegalStateException("Single instance created couldn't return value".toString());
        }

        return value;
    }

    /**
     * Hands the instance to the definition's close callback, then clears it
     */
    @Override
    public void clearInstance(InjectionScope scope) {
        // The close callback sees the current instance, possibly null, before the field is
        // cleared; the clear is not synchronized.
        UnaryFunction clbk = definition.callbacks.onClose;
        if (clbk != null) {
            clbk.invoke(instance);
        }
        instance = null;
    }

    @Override
    public void reset() {
        clearInstance(null);
    }

    @Override
    public T createInstance(SkuInfo parameters) {
        // Returns the existing instance rather than building a second one if called directly.
        return instance != null ? instance : super.createInstance(parameters);
    }
}
