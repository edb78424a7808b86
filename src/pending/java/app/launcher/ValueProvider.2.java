package app.launcher;

/**
 * Hands back the result of running the given block.
 */
public interface ValueProvider {

    <T> T provide(Block<T> block);

    public interface Block<T> {

        T invoke();
    }
}
