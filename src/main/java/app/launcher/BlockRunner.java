/*
 * Declares a runner that takes a value-producing block and returns its type.
 */
package app.launcher;

public interface BlockRunner {

    <T> T provide(Block<T> block);

    public interface Block<T> {

        T flush();
    }
}
