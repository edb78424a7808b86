package b;

/**
 * The calls {@link ContextModuleFactory} runs for its callers: a call on a connected client that
 * completes a pending task, and the building of a storage handle from the factory's provider.
 */
public interface Executable {
    /** Runs this call on the connected {@code client} and completes {@code completion} with the outcome. */
    void dispatch(Object client, Object completion);

    /** Builds the storage handle this factory provides. */
    Object createStorage();
}
